/*
 * Turns the static transform model into keyframe animations and composes their current values into
 * a Matrix. The constructor creates one animation per present part and always creates the three
 * opacities. Callers register them with a layer through addAnimationsToLayer, move them with
 * setProgress, then read getMatrix or getMatrixForRepeater. Both matrix methods write into the one
 * shared matrix field and return it, so a caller needing to keep a result must copy it before the
 * next call.
 */
package com.kwai.network.core;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.Nullable;

/**
 * Animated transform: builds the matrix from anchor point, position, rotation, skew and scale, and
 * the stepped matrix of a repeater copy. Missing parts leave the matrix unchanged; missing opacities
 * read as 100.
 */
public class TransformKeyframe {
    public final Matrix matrix = new Matrix();
    /**
     * Scratch matrices and value array for the skew step, kept as fields so getMatrix allocates
     * nothing per call; a skewed call overwrites their contents.
     */
    public final Matrix skewMatrix1 = new Matrix();
    public final Matrix skewMatrix2 = new Matrix();
    public final Matrix skewMatrix3 = new Matrix();
    public final float[] skewValues = new float[9];

    @Nullable
    public BaseKeyframeAnimation<PointF, PointF> anchorPoint;
    @Nullable
    public BaseKeyframeAnimation<?, PointF> position;
    @Nullable
    public BaseKeyframeAnimation<ScaleValue, ScaleValue> scale;
    @Nullable
    public BaseKeyframeAnimation<Float, Float> rotation;
    @Nullable
    public BaseKeyframeAnimation<Float, Float> skew;
    @Nullable
    public BaseKeyframeAnimation<Float, Float> skewAngle;
    /**
     * Never null after construction, unlike the parts above, because missing opacities get a
     * constant animation at 100.
     */
    public BaseKeyframeAnimation<Integer, Integer> opacity;
    public BaseKeyframeAnimation<?, Float> startOpacity;
    public BaseKeyframeAnimation<?, Float> endOpacity;

    public TransformKeyframe(TransformContent transform) {
        anchorPoint = transform.anchorPoint == null ? null : transform.anchorPoint.createAnimation();
        position = transform.position == null ? null : transform.position.createAnimation();
        scale = transform.scale == null ? null : transform.scale.createAnimation();
        rotation = transform.rotation == null ? null : transform.rotation.createAnimation();
        skew = transform.skew == null ? null : transform.skew.createAnimation();
        skewAngle = transform.skewAngle == null ? null : transform.skewAngle.createAnimation();
        opacity = (transform.opacity == null ? new AnimatableIntegerValue(100) : transform.opacity).createAnimation();
        startOpacity = (transform.startOpacity == null ? new AnimatableFloatValue(100f) : transform.startOpacity).createAnimation();
        endOpacity = (transform.endOpacity == null ? new AnimatableFloatValue(100f) : transform.endOpacity).createAnimation();
    }

    public void addAnimationsToLayer(BaseLayer layer) {
        layer.addAnimation(anchorPoint);
        layer.addAnimation(position);
        layer.addAnimation(scale);
        layer.addAnimation(rotation);
        layer.addAnimation(skew);
        layer.addAnimation(skewAngle);
        layer.addAnimation(opacity);
        layer.addAnimation(startOpacity);
        layer.addAnimation(endOpacity);
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        // The array holds all nine animations in a fixed order; nulls for absent parts are
        // skipped.
        BaseKeyframeAnimation<?, ?>[] animations = {anchorPoint, position, scale, rotation, skew, skewAngle, opacity, startOpacity, endOpacity};
        for (BaseKeyframeAnimation<?, ?> animation : animations) {
            if (animation != null) {
                animation.addUpdateListener(listener);
            }
        }
    }

    public void setProgress(float progress) {
        BaseKeyframeAnimation<?, ?>[] animations = {anchorPoint, position, scale, rotation, skew, skewAngle, opacity, startOpacity, endOpacity};
        for (BaseKeyframeAnimation<?, ?> animation : animations) {
            if (animation != null) {
                animation.setProgress(progress);
            }
        }
    }

    public Matrix getMatrix() {
        // The matrix is built by pre-multiplying, so the step applied last here acts first on a
        // point: anchor offset, then scale, skew, rotation and finally position. With anchor
        // (10,10) and position (50,50) only, the point (10,10) goes to (0,0) and then to (50,50).
        matrix.reset();
        if (position != null) {
            PointF positionValue = position.getValue();
            if (positionValue != null && (positionValue.x != 0 || positionValue.y != 0)) {
                matrix.preTranslate(positionValue.x, positionValue.y);
            }
        }

        if (rotation != null) {
            float rotationValue = rotation.getValue();
            if (rotationValue != 0f) {
                matrix.preRotate(rotationValue);
            }
        }

        if (skew != null) {
            // With no skew angle, the cos and sin are those of 90 degrees, the same as a skew
            // angle of 0.
            float mCos = skewAngle == null ? 0f : (float) Math.cos(Math.toRadians(-skewAngle.getValue() + 90));
            float mSin = skewAngle == null ? 1f : (float) Math.sin(Math.toRadians(-skewAngle.getValue() + 90));
            // The shear factor is the tangent of the skew in degrees; a skew of 45 gives a factor
            // of 1.
            float aTan = (float) Math.tan(Math.toRadians(skew.getValue()));
            // Rotates the skew axis onto x, shears along it, then rotates back.
            clearSkewValues();
            // Values go in row-major order as Matrix.setValues reads them: indices 0 and 4 scale x
            // and y, 1 is the x skew, 3 the y skew, and 8 the perspective term, which must be 1.
            // The array is cleared before each fill because all three fills share it.
            skewValues[0] = mCos;
            skewValues[1] = mSin;
            skewValues[3] = -mSin;
            skewValues[4] = mCos;
            skewValues[8] = 1f;
            skewMatrix1.setValues(skewValues);
            clearSkewValues();
            skewValues[0] = 1f;
            skewValues[3] = aTan;
            skewValues[4] = 1f;
            skewValues[8] = 1f;
            skewMatrix2.setValues(skewValues);
            clearSkewValues();
            skewValues[0] = mCos;
            skewValues[1] = -mSin;
            skewValues[3] = mSin;
            skewValues[4] = mCos;
            skewValues[8] = 1;
            skewMatrix3.setValues(skewValues);
            // The two preConcat calls yield skewMatrix3 × skewMatrix2 × skewMatrix1, so a point
            // meets skewMatrix1 first.
            skewMatrix2.preConcat(skewMatrix1);
            skewMatrix3.preConcat(skewMatrix2);
            matrix.preConcat(skewMatrix3);
        }

        if (scale != null) {
            ScaleValue scaleValue = scale.getValue();
            // Identity scale (1,1) is skipped; the values are plain factors, so 0.5 halves the
            // size.
            if (scaleValue.scaleX != 1f || scaleValue.scaleY != 1f) {
                matrix.preScale(scaleValue.scaleX, scaleValue.scaleY);
            }
        }

        if (anchorPoint != null) {
            PointF anchorPointValue = anchorPoint.getValue();
            // Shifting by the negated anchor makes the anchor the pivot of the scale, skew and
            // rotation above.
            if (anchorPointValue.x != 0 || anchorPointValue.y != 0) {
                matrix.preTranslate(-anchorPointValue.x, -anchorPointValue.y);
            }
        }
        return matrix;
    }

    private void clearSkewValues() {
        for (int i = 0; i < 9; i++) {
            skewValues[i] = 0f;
        }
    }

    /**
     * The matrix of repeater copy number amount: position and rotation times amount, scale to the
     * power of amount, about the anchor point.
     */
    public Matrix getMatrixForRepeater(float amount) {
        // With amount 2, position (10,0) and scale 0.5, the copy is translated by (20,0) and
        // scaled by 0.25; amount 0 gives the identity. Skew and the anchor offset are not used
        // here; the anchor serves only as the rotation pivot.
        PointF positionValue = position == null ? null : position.getValue();
        ScaleValue scaleValue = scale == null ? null : scale.getValue();

        matrix.reset();
        if (positionValue != null) {
            matrix.preTranslate(positionValue.x * amount, positionValue.y * amount);
        }
        if (scaleValue != null) {
            matrix.preScale((float) Math.pow(scaleValue.scaleX, amount), (float) Math.pow(scaleValue.scaleY, amount));
        }
        if (rotation != null) {
            float rotationValue = rotation.getValue();
            PointF anchorPointValue = anchorPoint == null ? null : anchorPoint.getValue();
            matrix.preRotate(rotationValue * amount, anchorPointValue == null ? 0f : anchorPointValue.x,
                    anchorPointValue == null ? 0f : anchorPointValue.y);
        }
        return matrix;
    }

    /**
     * Routes a value callback for one of the transform properties; false if property is not one.
     */
    @SuppressWarnings("unchecked")
    public <T> boolean applyValueCallback(T property, @Nullable ValueCallback<T> callback) {
        // Properties are matched by identity against the AnimatableProperties constants; skew,
        // skew angle and any other property fall through to false.
        if (property == AnimatableProperties.TRANSFORM_ANCHOR_POINT) {
            return setCallback(anchorPoint, callback);
        } else if (property == AnimatableProperties.TRANSFORM_POSITION) {
            return setCallback(position, callback);
        } else if (property == AnimatableProperties.TRANSFORM_SCALE) {
            return setCallback(scale, callback);
        } else if (property == AnimatableProperties.TRANSFORM_ROTATION) {
            return setCallback(rotation, callback);
        } else if (property == AnimatableProperties.TRANSFORM_OPACITY) {
            return setCallback(opacity, callback);
        } else if (property == AnimatableProperties.TRANSFORM_START_OPACITY) {
            return setCallback(startOpacity, callback);
        } else if (property == AnimatableProperties.TRANSFORM_END_OPACITY) {
            return setCallback(endOpacity, callback);
        }
        return false;
    }

    /**
     * A transform property whose part is absent takes no callback, but still counts as handled.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean setCallback(@Nullable BaseKeyframeAnimation animation, @Nullable ValueCallback callback) {
        if (animation != null) {
            animation.setValueCallback(callback);
        }
        return true;
    }
}
