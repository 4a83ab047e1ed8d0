/*
 * Describes a gradient stroke: the gradient's type, colour source, start and end points, opacity,
 * width, line cap and join, miter limit and an optional dash pattern. Everything except the miter
 * limit is an animatable value or an enum, and the getters return the stored references unchanged.
 * The only behaviour is toContent, which hands this whole description to a new StrokeContent for a
 * given drawable and layer.
 */
package com.kwai.network.core;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Immutable description of a gradient stroke, turned into drawable content by toContent.
 */
public class GradientStroke implements ContentProvider {
    /**
     * The miter limit is a plain float rather than an animatable value, so unlike width or opacity
     * it cannot vary across frames.
     */
    public final float miterLimit;
    public final List<AnimatableFloatValue> dashPatterns;
    public final String name;
    @Nullable
    public final AnimatableFloatValue dashOffset;
    /**
     * startPoint and endPoint are animatable, so the line the gradient runs along can move from
     * frame to frame.
     */
    public final AnimatablePointValue endPoint;
    public final AnimatableIntegerValue opacity;
    public final AnimatablePointValue startPoint;
    public final AnimatableFloatValue width;
    public final AnimatableColorValue gradientColor;
    /**
     * Chooses the kind of gradient through ShapeFillType, while gradientColor supplies the
     * animated colours themselves.
     */
    public final ShapeFillType gradientType;
    public final StrokeShape.LineCapType capType;
    public final StrokeShape.LineJoinType joinType;

    /**
     * Stores every argument as given; dashOffset may be null and the dash list is kept by
     * reference.
     */
    public GradientStroke(String name, ShapeFillType gradientType, AnimatableColorValue gradientColor, AnimatableIntegerValue opacity,
                          AnimatablePointValue startPoint, AnimatablePointValue endPoint, AnimatableFloatValue width,
                          StrokeShape.LineCapType capType, StrokeShape.LineJoinType joinType, float miterLimit,
                          List<AnimatableFloatValue> dashPatterns, @Nullable AnimatableFloatValue dashOffset) {
        this.name = name;
        this.gradientType = gradientType;
        this.gradientColor = gradientColor;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.width = width;
        this.capType = capType;
        this.joinType = joinType;
        this.miterLimit = miterLimit;
        this.dashPatterns = dashPatterns;
        this.dashOffset = dashOffset;
    }

    public StrokeShape.LineCapType getCapType() {
        return this.capType;
    }

    @Override
    public ContentElement toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        // Each call builds a fresh StrokeContent bound to the given drawable and layer, so two
        // layers using the same stroke get separate content objects.
        return new StrokeContent(lottieDrawable, layer, this);
    }

    @Nullable
    public AnimatableFloatValue getDashOffset() {
        return this.dashOffset;
    }

    public AnimatablePointValue getEndPoint() {
        return this.endPoint;
    }

    public AnimatableColorValue getGradientColor() {
        return this.gradientColor;
    }

    public ShapeFillType getGradientType() {
        return this.gradientType;
    }

    public StrokeShape.LineJoinType getJoinType() {
        return this.joinType;
    }

    public List<AnimatableFloatValue> getDashPatterns() {
        return this.dashPatterns;
    }

    public float getMiterLimit() {
        return this.miterLimit;
    }

    public String getName() {
        return this.name;
    }

    public AnimatableIntegerValue getOpacity() {
        return this.opacity;
    }

    public AnimatablePointValue getStartPoint() {
        return this.startPoint;
    }

    public AnimatableFloatValue getWidth() {
        return this.width;
    }
}
