package com.kwai.network.core;

import android.graphics.Path;

import java.util.List;

/**
 * Animated outline, read as a Path.
 */
public class AnimatableShapeValue extends KeyframeList<ShapeValue, Path> {

    public AnimatableShapeValue(List<Keyframe<ShapeValue>> keyframes) {
        super(keyframes);
    }

    public AnimatableShapeValue(ShapeValue value) {
        super(value);
    }

    @Override
    public BaseKeyframeAnimation<ShapeValue, Path> createAnimation() {
        return new ShapePathAnimation(keyframes);
    }
}
