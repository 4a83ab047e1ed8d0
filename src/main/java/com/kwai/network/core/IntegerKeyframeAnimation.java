/*
 * Turns integer keyframes into a value for the given progress. A value callback's non-null answer
 * wins; otherwise the start and end values are mixed linearly and cast back to int.
 */
package com.kwai.network.core;

import java.util.List;

/**
 * Interpolates integer keyframes (opacity and the like), truncating toward zero.
 */
public class IntegerKeyframeAnimation extends BaseKeyframeAnimation<Integer, Integer> {

    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (valueCallback != null) {
            Integer value = valueCallback.getValueInternal(keyframe.startFrame, endFrameOf(keyframe),
                    keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearCurrentKeyframeProgress(), progress);
            if (value != null) {
                return value;
            }
        }
        int start = keyframe.startValue;
        int end = keyframe.endValue;
        // The cast truncates toward zero: 0 to 255 at progress 0.5 gives 127, and 10 down to 0 at
        // 0.25 gives 7. Progress outside 0..1 is not clamped.
        return (int) (start + keyframeProgress * (end - start));
    }
}
