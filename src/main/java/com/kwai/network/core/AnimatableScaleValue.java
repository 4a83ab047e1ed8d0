/*
 * Model value for an animated scale: keeps its ScaleValue keyframes through KeyframeList, and
 * createAnimation hands that same list to a new ScaleKeyframeAnimation.
 */
package com.kwai.network.core;

import java.util.List;

/**
 * Animated scale; ScaleKeyframeAnimation interpolates it per axis.
 */
public class AnimatableScaleValue extends KeyframeList<ScaleValue, ScaleValue> {

    public AnimatableScaleValue(List<Keyframe<ScaleValue>> keyframes) {
        super(keyframes);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseKeyframeAnimation<ScaleValue, ScaleValue> createAnimation() {
        return new ScaleKeyframeAnimation(keyframes);
    }
}
