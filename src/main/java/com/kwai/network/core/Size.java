/*
 * Holds an integer width and height, swapped when built with a rotation that is not a multiple of
 * 180, and prints them as WxH.
 */
package com.kwai.network.core;

public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size(int width, int height, int rotation) {
        // Swap the sides unless the rotation is a multiple of 180 degrees
        if (rotation % 180 == 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = height;
            this.height = width;
        }
    }

    @Override
    public String toString() {
        int w = this.width;
        int h = this.height;
        StringBuilder sb = new StringBuilder(9);
        sb.append(w);
        sb.append("x");
        sb.append(h);
        return sb.toString();
    }
}
