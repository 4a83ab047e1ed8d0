/*
 * Hook for overriding animated values, in which getValueInternal loads the frame data into one
 * reused FrameInfo and passes it to getValue.
 */
package com.kwai.network.core;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class ValueCallback<T> {

    public final FrameInfo<T> frame = new FrameInfo<>();

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final T getValueInternal(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        // The same FrameInfo instance is refilled on every call, so data kept from an earlier
        // frame is overwritten.
        FrameInfo<T> frame = this.frame.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress);

        return getValue(frame);
    }

    @Nullable
    public T getValue(FrameInfo<T> frame) {
        throw null;
    }
}
