/*
 * Keeps float keyframes and makes the animation that interpolates between them.
 */
package com.kwai.network.core;

import java.util.List;

/**
 * Animated float (widths, radii, rotation in degrees, trim percentages).
 */
public class AnimatableFloatValue extends KeyframeList<Float, Float> {

    public AnimatableFloatValue(List<Keyframe<Float>> keyframes) {
        // Takes a list of keyframes.
        super(keyframes);
    }

    public AnimatableFloatValue(Float value) {
        // Takes one fixed value instead of keyframes.
        super(value);
    }

    @Override
    public BaseKeyframeAnimation<Float, Float> createAnimation() {
        // Each call makes a new animation over these keyframes.
        return new FloatKeyframeAnimation(keyframes);
    }
}
