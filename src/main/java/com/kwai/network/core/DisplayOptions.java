/*
 * Holds the DisplayImageOptions built once from a Builder, which adds nothing to
 * Universal-Image-Loader's builder.
 */
package com.kwai.network.core;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Default display options of the image loader.
 */
public class DisplayOptions {
    public final DisplayImageOptions options;

    public DisplayOptions(Builder builder) {
        this.options = builder.build();
    }

    public static class Builder extends DisplayImageOptions.Builder {
    }
}
