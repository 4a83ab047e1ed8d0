/*
 * Keeps opacity keyframes and makes the animation that interpolates them.
 */
package com.kwai.network.core;

/**
 * Animated integer, used for opacity from 0 to 100.
 */
public class AnimatableIntegerValue extends KeyframeList<Integer, Integer> {

    public AnimatableIntegerValue(Integer value) {
        // Built from one value, not keyframes.
        super(value);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        // Each call returns a new animation.
        return new IntegerKeyframeAnimation(keyframes);
    }
}
