package com.kwai.network.core;

import androidx.annotation.NonNull;

/**
 * Layout of one node, in pixels: size, limits, alignment modes inside the parent, padding and
 * margin. Without limits the maximum is unbounded.
 */
public final class LayoutSpec {
    /**
     * Values for verticalMode and horizontalMode.
     */
    public static final int ALIGN_START = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_END = 2;

    public int verticalMode;
    public int horizontalMode;
    @NonNull
    public final SizeValue width = new SizeValue();
    @NonNull
    public final SizeValue height = new SizeValue();
    public int minWidth;
    public int minHeight;
    /**
     * Integer.MAX_VALUE stands for "no limit".
     */
    public int maxWidth = Integer.MAX_VALUE;
    public int maxHeight = Integer.MAX_VALUE;
    @NonNull
    public final Spacing padding = new Spacing();
    @NonNull
    public final Spacing margin = new Spacing();
}
