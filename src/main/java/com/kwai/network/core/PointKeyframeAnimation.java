/*
 * Turns a keyframe and a progress within it into a point: a registered value callback may supply
 * the point, otherwise x and y are interpolated separately into one shared PointF.
 */
package com.kwai.network.core;

import android.graphics.PointF;

import java.util.List;

/**
 * Interpolates point keyframes per axis. The returned point is reused between calls.
 */
public class PointKeyframeAnimation extends BaseKeyframeAnimation<PointF, PointF> {
    public final PointF point = new PointF();

    public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        PointF startPoint = keyframe.startValue;
        PointF endPoint = keyframe.endValue;
        // A non-null callback result is returned as is and is never written into point.
        if (valueCallback != null) {
            PointF value = valueCallback.getValueInternal(keyframe.startFrame, endFrameOf(keyframe),
                    startPoint, endPoint, keyframeProgress, getLinearCurrentKeyframeProgress(), progress);
            if (value != null) {
                return value;
            }
        }
        // Every call overwrites the same point, so a caller that keeps an earlier result sees it
        // change.
        point.set(Utils.lerp(startPoint.x, endPoint.x, keyframeProgress),
                Utils.lerp(startPoint.y, endPoint.y, keyframeProgress));
        return point;
    }
}
