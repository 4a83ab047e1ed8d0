/*
 * Produces the colour at a point in an ARGB colour animation. getValue lets a value callback
 * supply the colour first. Otherwise it blends the keyframe's start and end colours, each 8-bit
 * channel separately, by the eased progress.
 */
package com.kwai.network.core;

import java.util.List;

/**
 * Interpolates ARGB colour keyframes channel by channel.
 */
public class ColorKeyframeAnimation extends BaseKeyframeAnimation<Integer, Integer> {

    public ColorKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        // Both ends are needed for the blend, so a keyframe missing either one throws.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        if (valueCallback != null) {
            Integer value = valueCallback.getValueInternal(keyframe.startFrame, endFrameOf(keyframe),
                    keyframe.startValue, keyframe.endValue, keyframeProgress, getLinearCurrentKeyframeProgress(), progress);
            // A null from the callback falls through to the normal blend.
            if (value != null) {
                return value;
            }
        }
        return evaluateColor(keyframeProgress, keyframe.startValue, keyframe.endValue);
    }

    public static int evaluateColor(float fraction, int startColor, int endColor) {
        // The unsigned shift keeps alpha in 0..255 even when its top bit is set; the other
        // channels are masked to 8 bits.
        int a = lerpChannel(startColor >>> 24, endColor >>> 24, fraction);
        int r = lerpChannel((startColor >> 16) & 0xff, (endColor >> 16) & 0xff, fraction);
        int g = lerpChannel((startColor >> 8) & 0xff, (endColor >> 8) & 0xff, fraction);
        int b = lerpChannel(startColor & 0xff, endColor & 0xff, fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int lerpChannel(int start, int end, float fraction) {
        // For example, start 0, end 255 and fraction 0.5 give round(127.5) = 128.
        return Math.round(start + fraction * (end - start));
    }
}
