/*
 * Holds one Bezier vertex with its in and out tangent points; the no-argument form starts all
 * three at the origin, and the other keeps the given PointF objects themselves.
 */
package com.kwai.network.core;

import android.graphics.PointF;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BezierData {
    public final PointF inTangent;
    public final PointF outTangent;
    public final PointF vertex;

    public BezierData() {
        this.vertex = new PointF();
        this.inTangent = new PointF();
        this.outTangent = new PointF();
    }

    public BezierData(PointF vertex, PointF inTangent, PointF outTangent) {
        this.vertex = vertex;
        this.inTangent = inTangent;
        this.outTangent = outTangent;
    }
}
