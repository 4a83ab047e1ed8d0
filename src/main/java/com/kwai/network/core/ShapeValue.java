package com.kwai.network.core;

import android.graphics.Path;

import java.util.List;

/**
 * Outline given as vertices with absolute tangent points: each segment runs from a vertex through
 * its out tangent and the next vertex's in tangent to that vertex.
 */
public class ShapeValue {
    public final List<BezierData> points;
    public final boolean closed;

    public ShapeValue(List<BezierData> points, boolean closed) {
        this.points = points;
        this.closed = closed;
    }

    /**
     * Replaces the contents of outPath with this outline.
     */
    public void toPath(Path outPath) {
        outPath.reset();
        // With no points, outPath is left empty.
        if (points.isEmpty()) {
            return;
        }
        BezierData first = points.get(0);
        outPath.moveTo(first.vertex.x, first.vertex.y);
        for (int i = 1; i < points.size(); i++) {
            cubic(outPath, points.get(i - 1), points.get(i));
        }
        if (closed) {
            // Closing draws a curve back to the first vertex before close(), so the last segment
            // is curved as well.
            cubic(outPath, points.get(points.size() - 1), first);
            outPath.close();
        }
    }

    private static void cubic(Path path, BezierData from, BezierData to) {
        path.cubicTo(from.outTangent.x, from.outTangent.y, to.inTangent.x, to.inTangent.y, to.vertex.x, to.vertex.y);
    }
}
