/*
 * Immutable holder for a start and an end keyframe and their two interpolator values, where any of
 * the four may be null and the constructor stores them as given.
 */
package com.kwai.network.core;

import androidx.annotation.Nullable;

public class KeyframePair {
    @Nullable
    public final KeyframeModel startKeyframe;
    @Nullable
    public final KeyframeModel endKeyframe;
    @Nullable
    public final AnimatableValue startInterpolator;
    @Nullable
    public final AnimatableValue endInterpolator;



    public KeyframePair(@Nullable KeyframeModel startKeyframe, @Nullable KeyframeModel endKeyframe, @Nullable AnimatableValue startInterpolator, @Nullable AnimatableValue endInterpolator) {
        this.startKeyframe = startKeyframe;
        this.endKeyframe = endKeyframe;
        this.startInterpolator = startInterpolator;
        this.endInterpolator = endInterpolator;
    }
}
