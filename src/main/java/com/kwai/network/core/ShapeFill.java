/*
 * Holds the parsed, animatable settings of a shape fill and turns them into drawable content:
 * toContent builds a ShapeFillContent for a given drawable and layer, handing it this object as
 * the source of those settings.
 */
package com.kwai.network.core;

import android.graphics.Path;

public class ShapeFill implements ContentProvider {
    public final String name;
    /**
     * type is this fill's own ShapeFillType, while fillType is the Android Path fill rule.
     */
    public final ShapeFillType type;
    public final Path.FillType fillType;
    public final AnimatableColorValue color;
    public final AnimatablePointValue endPoint;

    public final AnimatableIntegerValue opacity;
    public final AnimatablePointValue startPoint;

    public ShapeFill(String name, ShapeFillType type, Path.FillType fillType,
                     AnimatableColorValue color, AnimatableIntegerValue opacity,
                     AnimatablePointValue startPoint, AnimatablePointValue endPoint,
                     AnimatableValue offset, AnimatableValue opacity2) {
        this.type = type;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.name = name;
    }

    @Override
    public ContentElement toContent(LottieDrawable drawable, BaseLayer layer) {
        // Each call creates a new content object, so one fill can back several layers.
        return new ShapeFillContent(drawable, layer, this);
    }

    public String getName() {
        return name;
    }

    public ShapeFillType getType() {
        return type;
    }

    public Path.FillType getFillType() {
        return fillType;
    }

    public AnimatableColorValue getColor() {
        return color;
    }

    public AnimatableIntegerValue getOpacity() {
        return opacity;
    }

    public AnimatablePointValue getStartPoint() {
        return startPoint;
    }

    public AnimatablePointValue getEndPoint() {
        return endPoint;
    }

}
