/*
 * Keyframe animation that yields a ScaleValue, taken from a registered value callback when it
 * gives one, otherwise made by interpolating x and y scale separately between the keyframe's start
 * and end values.
 */
package com.kwai.network.core;

import java.util.List;

public class ScaleKeyframeAnimation extends BaseKeyframeAnimation {

    @Override
    public Object getValue(Keyframe keyframe, float keyframeProgress) {
        // Both ends are required, and a keyframe missing either one throws instead of producing a
        // value.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        ScaleValue startData = (ScaleValue) keyframe.startValue;
        ScaleValue endData = (ScaleValue) keyframe.endValue;

        ValueCallback<ScaleValue> valueCallback = this.valueCallback;
        if (valueCallback != null) {
            ScaleValue value =
                valueCallback.getValueInternal(
                    keyframe.startFrame,
                    keyframe.endFrame.floatValue(),
                    startData,
                    endData,
                    keyframeProgress,
                    getLinearCurrentKeyframeProgress(),
                    progress);
            // A null result from the callback falls through to interpolation.
            if (value != null) {
                return value;
            }
        }

        return new ScaleValue(
                Utils.lerp(startData.scaleX, endData.scaleX, keyframeProgress),
                Utils.lerp(startData.scaleY, endData.scaleY, keyframeProgress));
    }

    public ScaleKeyframeAnimation(List keyframes) {
        super(keyframes);
    }
}
