package com.kwai.network.core;

import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

/**
 * One keyframe: the value at startFrame, the value reached at endFrame and the easing between them.
 * A keyframe without an interpolator holds its start value (static); the one-value form is such a
 * static keyframe that covers the whole animation.
 */
public class Keyframe<T> {
    @Nullable
    public final T startValue;
    @Nullable
    public T endValue;
    @Nullable
    public final Interpolator interpolator;
    /**
     * Float.MIN_VALUE is the smallest positive float, used here as the "from the start" marker and
     * not as a frame.
     */
    public final float startFrame;
    @Nullable
    public Float endFrame;

    public Keyframe(@Nullable T startValue, @Nullable T endValue, @Nullable Interpolator interpolator,
                    float startFrame, @Nullable Float endFrame) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * A static keyframe holding value over the whole animation.
     */
    public Keyframe(T value) {
        // Both values are the same, and the null interpolator makes the keyframe static.
        this(value, value, null, Float.MIN_VALUE, Float.MAX_VALUE);
    }

    public boolean isStatic() {
        return interpolator == null;
    }

    /**
     * Where this keyframe starts, as progress (0..1) of the frame range [rangeStart, rangeEnd].
     */
    public float getStartProgress(float rangeStart, float rangeEnd) {
        float duration = rangeEnd - rangeStart;
        // An empty or reversed range gives 0 rather than dividing by zero or a negative length.
        if (startFrame == Float.MIN_VALUE || duration <= 0f) {
            return 0f;
        }
        // Range 0..60 with startFrame 15 gives 15 / 60 = 0.25.
        return (startFrame - rangeStart) / duration;
    }

    /**
     * Where this keyframe ends, as progress of the frame range; an open end runs to 1.
     */
    public float getEndProgress(float rangeStart, float rangeEnd) {
        float duration = rangeEnd - rangeStart;
        // The null check must come first: comparing a null Float with MAX_VALUE unboxes it and
        // throws.
        if (endFrame == null || endFrame == Float.MAX_VALUE || duration <= 0f) {
            return 1f;
        }
        return (endFrame - rangeStart) / duration;
    }

    public boolean containsProgress(float progress, float rangeStart, float rangeEnd) {
        // Half-open: the end progress belongs to the next keyframe, and a keyframe ending at 1
        // does not contain progress 1.
        return progress >= getStartProgress(rangeStart, rangeEnd) && progress < getEndProgress(rangeStart, rangeEnd);
    }

    @Override
    public String toString() {
        // The interpolator is left out.
        return "Keyframe{" + "startValue=" + startValue
                + ", endValue=" + endValue
                + ", startFrame=" + startFrame
                + ", endFrame=" + endFrame
                + '}';
    }
}
