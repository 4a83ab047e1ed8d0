/*
 * Keeps gradient keyframes and turns them into an animation that interpolates the colour stops.
 */
package com.kwai.network.core;

/**
 * Animated gradient colour stops.
 */
public class AnimatableColorValue extends KeyframeList<GradientColor, GradientColor> {

    public AnimatableColorValue(GradientColor value) {
        // Built from one value, not a list of keyframes.
        super(value);
    }

    @Override
    public BaseKeyframeAnimation<GradientColor, GradientColor> createAnimation() {
        // Each call returns a new animation over these keyframes.
        return new GradientColorKeyframeAnimation(keyframes);
    }
}
