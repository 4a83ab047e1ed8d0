/*
 * Carries one keyframe segment to a value callback: its start and end frames, its start and end
 * values, and three progress figures. set fills every field in one call and returns the same
 * instance, so a caller can refill one object instead of allocating a new one.
 */
package com.kwai.network.core;

/**
 * Frame data handed to a value callback: the current keyframe's frames and values and the progress.
 */
public class FrameInfo<T> {
    public float startFrame;
    public float endFrame;
    public T startValue;
    public T endValue;
    public float linearKeyframeProgress;
    public float interpolatedKeyframeProgress;
    public float overallProgress;

    public FrameInfo<T> set(float startFrame, float endFrame, T startValue, T endValue,
                            float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = startValue;
        this.endValue = endValue;
        this.linearKeyframeProgress = linearKeyframeProgress;
        this.interpolatedKeyframeProgress = interpolatedKeyframeProgress;
        this.overallProgress = overallProgress;
        return this;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public T getStartValue() {
        return startValue;
    }
}
