package com.kwai.network.core;

/**
 * Target size of an image view; non-positive values mean unknown.
 */
public interface SizeSpec {
    /**
     * 0 or less when the width is unknown.
     */
    int getWidth();

    int getHeight();
}
