package com.kwai.network.core;

import java.util.List;

/**
 * Animated gradient colour stops.
 */
public class AnimatableColorValue extends KeyframeList<GradientColor, GradientColor> {

    public AnimatableColorValue(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
    }

    public AnimatableColorValue(GradientColor value) {
        super(value);
    }

    @Override
    public BaseKeyframeAnimation<GradientColor, GradientColor> createAnimation() {
        return new GradientColorKeyframeAnimation(keyframes);
    }
}
