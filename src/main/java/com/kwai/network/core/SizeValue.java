package com.kwai.network.core;

/**
 * One side of a node's size: a mode and its value (pixels for FIXED, 0..100 for PERCENT).
 */
public final class SizeValue {
    public static final int WRAP_CONTENT = 0;
    public static final int FIXED = 1;
    public static final int PERCENT = 2;
    public static final int MATCH_PARENT = 3;

    /**
     * Defaults to WRAP_CONTENT, so an unset side wraps its content.
     */
    public int mode = WRAP_CONTENT;
    public float value;
}
