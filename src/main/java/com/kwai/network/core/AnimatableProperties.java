package com.kwai.network.core;

import android.graphics.PointF;

/**
 * Property keys for addValueCallback. They are compared by identity: each boxed Float is its own
 * object, and the Integer keys differ in value.
 */
public final class AnimatableProperties {
    /** Transform anchor point, PointF. */
    public static final PointF TRANSFORM_ANCHOR_POINT = new PointF();
    /** Transform position, PointF. */
    public static final PointF TRANSFORM_POSITION = new PointF();
    /** Ellipse size, PointF. */
    public static final PointF ELLIPSE_SIZE = new PointF();
    /** Rectangle size, PointF. */
    public static final PointF RECTANGLE_SIZE = new PointF();
    /** Shape position (ellipse, rectangle, polystar), PointF. */
    public static final PointF POSITION = new PointF();
    /** Transform scale, ScaleValue. */
    public static final ScaleValue TRANSFORM_SCALE = new ScaleValue();
    /** Transform rotation in degrees, Float. */
    public static final Float TRANSFORM_ROTATION = 1f;
    /** Transform opacity 0..100, Integer. */
    public static final Integer TRANSFORM_OPACITY = 3;
    /** Repeater start opacity 0..100, Float. */
    public static final Float TRANSFORM_START_OPACITY = 2f;
    /** Repeater end opacity 0..100, Float. */
    public static final Float TRANSFORM_END_OPACITY = 3f;
    /** Repeater copies, Float. */
    public static final Float REPEATER_COPIES = 4f;
    /** Repeater offset, Float. */
    public static final Float REPEATER_OFFSET = 5f;
    /** Polystar point count, Float. */
    public static final Float POLYSTAR_POINTS = 6f;
    /** Polystar rotation in degrees, Float. */
    public static final Float POLYSTAR_ROTATION = 7f;
    /** Polystar inner radius, Float. */
    public static final Float POLYSTAR_INNER_RADIUS = 8f;
    /** Polystar outer radius, Float. */
    public static final Float POLYSTAR_OUTER_RADIUS = 9f;
    /** Rectangle corner radius, Float. */
    public static final Float CORNER_RADIUS = 0f;
    /** Gradient opacity 0..100, Integer; also the stroke opacity. */
    public static final Integer OPACITY = 4;
    /** Stroke width, Float. */
    public static final Float STROKE_WIDTH = 2f;

    /**
     * Constants only. Integer boxing returns one shared object for equal values from -128 to 127,
     * so a new Integer key must use a value no other Integer key has, or the two keys become the
     * same key. The PointF and ScaleValue keys are told apart only by instance.
     */
    private AnimatableProperties() {
    }
}
