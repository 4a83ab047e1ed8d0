package com.kwai.network.core;

/**
 * How an image is fitted to its target. ImageSizing depends on this order.
 */
public enum ScaleType {
    FIT_INSIDE,
    CROP
}
