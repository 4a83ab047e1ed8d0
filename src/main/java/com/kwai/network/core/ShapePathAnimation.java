/*
 * Animates an outline by producing an Android Path for a keyframe and its progress. When the start
 * and end outlines have the same vertex count, each vertex and both of its tangents are
 * interpolated to build a new ShapeValue. Otherwise the start outline is used as is, and either
 * result is written into one reused Path.
 */
package com.kwai.network.core;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns outline keyframes into a Path. Outlines with the same number of vertices are morphed point
 * by point; otherwise the keyframe's start outline is held.
 */
public class ShapePathAnimation extends BaseKeyframeAnimation<ShapeValue, Path> {
    /**
     * Returned by every getValue call and overwritten by the next one, so callers must use it
     * before asking again.
     */
    public final Path path = new Path();

    public ShapePathAnimation(List<Keyframe<ShapeValue>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path getValue(Keyframe<ShapeValue> keyframe, float keyframeProgress) {
        ShapeValue start = keyframe.startValue;
        ShapeValue end = keyframe.endValue;
        if (start == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        ShapeValue shape = start;
        // Progress 0, a missing or identical end, or a vertex count mismatch all keep the start
        // outline unchanged.
        if (end != null && end != start && end.points.size() == start.points.size() && keyframeProgress > 0f) {
            List<BezierData> points = new ArrayList<>(start.points.size());
            for (int i = 0; i < start.points.size(); i++) {
                BezierData a = start.points.get(i);
                BezierData b = end.points.get(i);
                points.add(new BezierData(lerp(a.vertex, b.vertex, keyframeProgress),
                        lerp(a.inTangent, b.inTangent, keyframeProgress),
                        lerp(a.outTangent, b.outTangent, keyframeProgress)));
            }
            // The morphed outline is closed if either end outline is closed.
            shape = new ShapeValue(points, start.closed || end.closed);
        }
        shape.toPath(path);
        return path;
    }

    private static PointF lerp(PointF a, PointF b, float progress) {
        return new PointF(Utils.lerp(a.x, b.x, progress), Utils.lerp(a.y, b.y, progress));
    }
}
