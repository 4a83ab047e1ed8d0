package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * Shape model that builds its drawable content. A null result means the model creates no content.
 */
public interface ContentProvider {

    /**
     * Called with the drawable and the layer the new content belongs to.
     */
    @Nullable
    ContentElement toContent(LottieDrawable drawable, BaseLayer layer);
}
