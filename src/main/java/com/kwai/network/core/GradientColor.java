package com.kwai.network.core;

/**
 * Gradient stops: positions (0..1) with their ARGB colours.
 */
public class GradientColor {
    public final float[] positions;
    public final int[] colors;

    public GradientColor(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    public int getSize() {
        return colors.length;
    }

    /**
     * Sets this to the mix of two gradients with the same number of stops.
     */
    public void lerp(GradientColor start, GradientColor end, float progress) {
        // Stops are matched by index, so unequal counts cannot be mixed. Only the colour counts
        // are compared, not the positions.
        if (start.colors.length != end.colors.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary ("
                    + start.colors.length + " vs " + end.colors.length + ")");
        }
        for (int i = 0; i < start.colors.length; i++) {
            // Writes into this object's own arrays. They need at least start.colors.length
            // entries, or an ArrayIndexOutOfBoundsException follows.
            positions[i] = Utils.lerp(start.positions[i], end.positions[i], progress);
            colors[i] = ColorKeyframeAnimation.evaluateColor(progress, start.colors[i], end.colors[i]);
        }
    }
}
