/*
 * Animates gradient keyframes by blending each stop's position and colour between a keyframe's
 * start and end gradients. The blend is written into one GradientColor that each call overwrites
 * and returns. A value callback, when set and returning non-null, replaces the blend.
 */
package com.kwai.network.core;

import java.util.List;

/**
 * Interpolates gradient keyframes stop by stop into one reused GradientColor.
 */
public class GradientColorKeyframeAnimation extends BaseKeyframeAnimation<GradientColor, GradientColor> {
    public final GradientColor gradientColor;

    public GradientColorKeyframeAnimation(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
        GradientColor startValue = keyframes.get(0).startValue;
        // The reused buffer takes its stop count from the first keyframe's start gradient, or zero
        // stops when that value is null.
        int size = startValue == null ? 0 : startValue.getSize();
        gradientColor = new GradientColor(new float[size], new int[size]);
    }

    @Override
    public GradientColor getValue(Keyframe<GradientColor> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (valueCallback != null) {
            GradientColor value = valueCallback.getValueInternal(keyframe.startFrame, endFrameOf(keyframe),
                    keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearCurrentKeyframeProgress(), progress);
            if (value != null) {
                return value;
            }
        }
        // The returned object is the shared buffer, so anyone holding an earlier result sees it
        // change on the next call.
        gradientColor.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
        return gradientColor;
    }
}
