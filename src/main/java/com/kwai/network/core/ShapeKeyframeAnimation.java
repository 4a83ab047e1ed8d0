/*
 * Animates shapes without interpolation: getValue returns the keyframe's start shape whatever the
 * progress.
 */
package com.kwai.network.core;

import java.util.List;

public class ShapeKeyframeAnimation extends BaseKeyframeAnimation {

    public ShapeKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override
    public Object getValue(Keyframe keyframe, float keyframeProgress) {
        return (ShapeValue) keyframe.startValue;
    }
}
