package com.kwai.network.core;

import android.graphics.Path;

/**
 * Content that contributes an outline; fills and strokes collect these paths.
 */
public interface Content extends ContentElement {

    /**
     * The outline of this content, which the collecting fill or stroke reads.
     */
    Path getPath();
}
