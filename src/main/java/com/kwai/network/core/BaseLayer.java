/*
 * Ties a layer's transform and content animations to the drawable. The constructor builds the
 * transform animation and listens to it, and subclasses register their own animations through
 * addAnimation. setProgress and setFrameRange fan out to every registered animation, and each
 * value change invalidates the drawable. draw combines the parent matrix and alpha with the
 * transform before handing off to drawLayer. Key paths resolve against the layer name, and value
 * callbacks go to the transform.
 */
package com.kwai.network.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of the animation: owns the layer transform and every keyframe animation of its contents,
 * moves them all with setProgress, and draws through drawLayer with the transform and opacity applied.
 */
public abstract class BaseLayer implements DrawingContent, BaseKeyframeAnimation.AnimationListener, KeyPathElement {
    public final LottieDrawable lottieDrawable;
    public final LayerModel layerModel;
    public final Matrix matrix = new Matrix();
    public final Matrix tempMatrix = new Matrix();
    public final TransformKeyframe transform;
    public final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();

    public BaseLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
        this.lottieDrawable = lottieDrawable;
        this.layerModel = layerModel;
        TransformContent transformModel = layerModel.getTransform();
        // When the model has no transform, a fresh TransformContent is used, so the layer still
        // gets a transform animation.
        transform = (transformModel != null ? transformModel : new TransformContent()).createAnimation();
        transform.addAnimationsToLayer(this);
        // Listening to the transform sends its changes to onValueChanged, which invalidates the
        // drawable.
        transform.addListener(this);
    }

    /**
     * Registers an animation so setProgress moves it; null is ignored.
     */
    public void addAnimation(@Nullable BaseKeyframeAnimation<?, ?> newAnimation) {
        if (newAnimation == null) {
            return;
        }
        // The new animation takes the drawable's current frame range at once, so its keyframe
        // frames are measured like those of the layer's other animations; later range changes
        // arrive through setFrameRange.
        newAnimation.setFrameRange(lottieDrawable.getStartFrame(), lottieDrawable.getEndFrame());
        animations.add(newAnimation);
    }

    public void setProgress(float progress) {
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setProgress(progress);
        }
    }

    public void setFrameRange(float startFrame, float endFrame) {
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setFrameRange(startFrame, endFrame);
        }
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // matrix is reused on every draw; preConcat applies the layer transform inside the
        // parent's space.
        matrix.set(parentMatrix);
        matrix.preConcat(transform.getMatrix());
        int opacity = transform.opacity.getValue();
        // parentAlpha is 0..255 and opacity is 0..100; for example, parentAlpha 255 and opacity 50
        // give 1.0 * 0.5 * 255 = 127.5, truncated to 127.
        int alpha = (int) ((parentAlpha / 255f * opacity / 100f) * 255);
        // A fully transparent layer is skipped, so drawLayer only ever gets an alpha of 1 or more.
        if (alpha <= 0) {
            return;
        }
        drawLayer(canvas, matrix, alpha);
    }

    public abstract void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha);

    /**
     * Layers without contents cover nothing.
     */
    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        outBounds.set(0, 0, 0, 0);
    }

    @Override
    public String getName() {
        return layerModel.getName();
    }

    @Override
    public void setContents(List<ContentElement> contentsBefore, List<ContentElement> contentsAfter) {
        // Layers are the top of the content tree: nothing comes before or after them.
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        if (!keyPath.partialMatch(getName(), depth)) {
            return;
        }
        // The "__container" layer adds no key of its own and is never a match itself, so paths
        // reach its children directly.
        if (!"__container".equals(getName())) {
            currentPartialKeyPath = currentPartialKeyPath.withKey(getName());
            if (keyPath.matches(getName(), depth)) {
                accumulator.add(currentPartialKeyPath.withResolver(this));
            }
        }
        if (keyPath.isTerminal(getName(), depth)) {
            // The depth moves past the key levels getMatchType reports for this name before
            // children are resolved.
            int newDepth = depth + keyPath.getMatchType(getName(), depth);
            resolveChildKeyPath(keyPath, newDepth, accumulator, currentPartialKeyPath);
        }
    }

    /**
     * Empty here, so a layer that does not override it adds no child matches.
     */
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        // Every callback goes to the transform, whatever the property.
        transform.applyValueCallback(property, callback);
    }
}
