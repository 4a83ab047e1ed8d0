/*
 * Animated outline made from one ShapeValue; createAnimation passes the keyframes KeyframeList
 * holds to a ShapePathAnimation.
 */
package com.kwai.network.core;

import android.graphics.Path;

/**
 * Animated outline, read as a Path.
 */
public class AnimatableShapeValue extends KeyframeList<ShapeValue, Path> {

    public AnimatableShapeValue(ShapeValue value) {
        super(value);
    }

    @Override
    public BaseKeyframeAnimation<ShapeValue, Path> createAnimation() {
        return new ShapePathAnimation(keyframes);
    }
}
