package com.kwai.network.core;

import java.util.List;

/**
 * Animated integer, used for opacity from 0 to 100.
 */
public class AnimatableIntegerValue extends KeyframeList<Integer, Integer> {

    public AnimatableIntegerValue(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    public AnimatableIntegerValue(Integer value) {
        super(value);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation(keyframes);
    }
}
