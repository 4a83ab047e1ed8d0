/*
 * Float specialisation of the keyframe animation: the base class supplies the keyframe and eased
 * progress, and getValue returns the float for that moment.
 */
package com.kwai.network.core;

import java.util.List;

/**
 * Interpolates float keyframes linearly along the eased progress.
 */
public class FloatKeyframeAnimation extends BaseKeyframeAnimation<Float, Float> {

    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
        // Both ends are required; a keyframe missing either throws rather than guessing.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        // A value callback may override the result; a null return falls back to interpolation.
        if (valueCallback != null) {
            Float value = valueCallback.getValueInternal(keyframe.startFrame, endFrameOf(keyframe),
                    keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearCurrentKeyframeProgress(), progress);
            if (value != null) {
                return value;
            }
        }
        // Start 10, end 20 at progress 0.25 gives 12.5.
        return Utils.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
    }
}
