package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * A rendered entry whose binding holds the built node.
 */
public interface RenderNode {
    /**
     * May be null, so callers check before using the node.
     */
    @Nullable
    NodeHolder getBinding();
}
