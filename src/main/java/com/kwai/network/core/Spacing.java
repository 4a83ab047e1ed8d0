package com.kwai.network.core;

/**
 * Four edges in pixels (padding or margin), all 0 until set.
 */
public final class Spacing {
    /**
     * Plain mutable pixel values; callers write the fields directly and nothing here converts
     * them.
     */
    public int left;
    public int top;
    public int right;
    public int bottom;
}
