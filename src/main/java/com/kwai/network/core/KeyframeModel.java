/*
 * An animated colour that holds either a keyframe list or one constant value, and builds a colour
 * animation over those keyframes.
 */
package com.kwai.network.core;

import java.util.List;

/**
 * Animated solid ARGB colour.
 */
public class KeyframeModel extends KeyframeList<Integer, Integer> {

    public KeyframeModel(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    public KeyframeModel(Integer value) {
        super(value);
    }

    @Override
    public BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new ColorKeyframeAnimation(keyframes);
    }
}
