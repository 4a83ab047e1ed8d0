/*
 * Keeps point keyframes and makes the animation that interpolates between them.
 */
package com.kwai.network.core;

import android.graphics.PointF;

/**
 * Animated point (positions, sizes, gradient end points).
 */
public class AnimatablePointValue extends KeyframeList<PointF, PointF> {

    public AnimatablePointValue(PointF value) {
        // Built from one point, not keyframes.
        super(value);
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Each call returns a new animation over these keyframes.
        return new PointKeyframeAnimation(keyframes);
    }
}
