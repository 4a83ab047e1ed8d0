package com.kwai.network.core;

import android.graphics.PointF;

import androidx.annotation.Nullable;

/**
 * Transform model of a group, layer or repeater. It creates no content of its own: the owner asks it
 * for a TransformKeyframe instead. Every part is optional.
 */
public class TransformContent implements ContentProvider {
    @Nullable
    public final AnimatableValue<PointF, PointF> anchorPoint;
    @Nullable
    public final AnimatableValue<PointF, PointF> position;
    @Nullable
    public final AnimatableScaleValue scale;
    @Nullable
    public final AnimatableFloatValue rotation;
    @Nullable
    public final AnimatableIntegerValue opacity;
    @Nullable
    public final AnimatableFloatValue skew;
    @Nullable
    public final AnimatableFloatValue skewAngle;
    /** Repeater only: opacity of the first and of the last copy, 0..100. */
    @Nullable
    public final AnimatableFloatValue startOpacity;
    @Nullable
    public final AnimatableFloatValue endOpacity;

    /**
     * Start and end opacity come before skew and skewAngle here, unlike the field order.
     */
    public TransformContent(@Nullable AnimatableValue<PointF, PointF> anchorPoint,
                            @Nullable AnimatableValue<PointF, PointF> position,
                            @Nullable AnimatableScaleValue scale,
                            @Nullable AnimatableFloatValue rotation,
                            @Nullable AnimatableIntegerValue opacity,
                            @Nullable AnimatableFloatValue startOpacity,
                            @Nullable AnimatableFloatValue endOpacity,
                            @Nullable AnimatableFloatValue skew,
                            @Nullable AnimatableFloatValue skewAngle) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }

    /**
     * An identity transform at full opacity.
     */
    public TransformContent() {
        // With no parts, the keyframe reads the opacities as 100 and leaves the matrix as
        // identity.
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Each call builds new animations, so every owner gets its own.
     */
    public TransformKeyframe createAnimation() {
        return new TransformKeyframe(this);
    }

    @Nullable
    @Override
    public ContentElement toContent(LottieDrawable drawable, BaseLayer layer) {
        // The owner applies the transform itself, so it yields no drawable content.
        return null;
    }
}
