/*
 * Mutable pair of scale factors. For scaleX 1 and scaleY 2, toString gives "1.0x2.0".
 */
package com.kwai.network.core;

/**
 * Horizontal and vertical scale factors (1 = unscaled).
 */
public class ScaleValue {
    public float scaleX;
    public float scaleY;

    public ScaleValue(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public ScaleValue() {
        this(1f, 1f);
    }

    @Override
    public String toString() {
        return scaleX + "x" + scaleY;
    }
}
