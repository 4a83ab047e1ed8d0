package com.kwai.network.core;

import android.graphics.Path;
import android.graphics.PathMeasure;

import androidx.annotation.Nullable;

/**
 * Path helpers of the animation contents.
 */
public final class PathUtils {
    /**
     * Shared by all callers; they may only be used inside the synchronized block below.
     */
    private static final PathMeasure pathMeasure = new PathMeasure();
    private static final Path tempPath = new Path();
    private static final Path tempPath2 = new Path();

    private PathUtils() {
    }

    /**
     * Cuts path in place to the trim's current start..end (percent), shifted by its offset
     * (degrees, 360 = once round). A null or hidden trim leaves the path alone.
     */
    public static void applyTrimPath(Path path, @Nullable TrimPathContent trimPath) {
        if (trimPath == null || trimPath.isHidden()) {
            return;
        }
        float start = trimPath.getStart().getValue();
        float end = trimPath.getEnd().getValue();
        float offset = trimPath.getOffset().getValue();
        // Percent and degrees become fractions: start 25 is 0.25, and offset 180 is half a turn.
        applyTrimPath(path, start / 100f, end / 100f, offset / 360f);
    }

    /**
     * start, end and offset are fractions of the path length.
     */
    public static void applyTrimPath(Path path, float startValue, float endValue, float offsetValue) {
        synchronized (pathMeasure) {
            pathMeasure.setPath(path, false);
            float length = pathMeasure.getLength();
            // start 1 with end 0 leaves the path unchanged.
            if (startValue == 1f && endValue == 0f) {
                return;
            }
            // Paths under 1 px, or trims covering the whole path (end minus start within 0.01 of
            // 1), stay unchanged.
            if (length < 1f || Math.abs(endValue - startValue - 1) < .01) {
                return;
            }
            float start = length * startValue;
            float end = length * endValue;
            // A reversed trim is read as the same span, e.g. 0.75..0.25 is 0.25..0.75.
            float newStart = Math.min(start, end);
            float newEnd = Math.max(start, end);

            float offset = offsetValue * length;
            newStart += offset;
            newEnd += offset;

            // A trim that has run once or more round the path is shifted back onto it.
            if (newStart >= length && newEnd >= length) {
                newStart = floorMod(newStart, length);
                newEnd = floorMod(newEnd, length);
            }
            if (newStart < 0) {
                newStart = floorMod(newStart, length);
            }
            if (newEnd < 0) {
                newEnd = floorMod(newEnd, length);
            }

            // Equal ends leave an empty path.
            if (newStart == newEnd) {
                path.reset();
                return;
            }
            // Length 100 with start 90 and end 30 becomes -10..30; the part before 0 is taken from
            // 90..100 below.
            if (newStart >= newEnd) {
                newStart -= length;
            }

            tempPath.reset();
            pathMeasure.getSegment(newStart, newEnd, tempPath, true);
            // The part that wraps past the end of the path comes from its beginning, and the other
            // way round.
            if (newEnd > length) {
                tempPath2.reset();
                pathMeasure.getSegment(0, newEnd % length, tempPath2, true);
                tempPath.addPath(tempPath2);
            } else if (newStart < 0) {
                tempPath2.reset();
                pathMeasure.getSegment(length + newStart, length, tempPath2, true);
                tempPath.addPath(tempPath2);
            }
            path.set(tempPath);
        }
    }

    private static float floorMod(float x, float y) {
        // The result is always in [0, y), unlike %: floorMod(-30, 100) is 70.
        return x - y * (float) Math.floor(x / y);
    }
}
