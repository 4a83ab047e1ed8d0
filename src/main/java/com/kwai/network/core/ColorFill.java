package com.kwai.network.core;

/** Fill of a shape: an ARGB colour, transparent until set. */
public final class ColorFill {
    /**
     * The alpha is in the top byte, as in android.graphics.Color.
     */
    public int color;
}
