package com.kwai.network.core;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Immutable description of a stroked shape, turned into drawable content by toContent.
 */
public class ShapeLayerModel implements ContentProvider {
    public final float width;
    public final List<AnimatableFloatValue> dashPatterns;
    public final String name;
    @Nullable
    public final AnimatableFloatValue hiddenLayer;
    public final AnimatablePointValue matteLayer;
    public final AnimatableIntegerValue strokeJoin;
    public final AnimatablePointValue opacity;
    public final AnimatableFloatValue color;
    public final AnimatableColorValue maskModel;
    public final ShapeFillType shapeType;
    public final StrokeShape.FillType fillType;
    public final StrokeShape.StrokeCap strokeCap;

    /**
     * Stores every argument as given; hiddenLayer may be null and the dash list is kept by
     * reference.
     */
    public ShapeLayerModel(String name, ShapeFillType shapeType, AnimatableColorValue maskModel, AnimatableIntegerValue strokeJoin,
                           AnimatablePointValue opacity, AnimatablePointValue matteLayer, AnimatableFloatValue color,
                           StrokeShape.FillType fillType, StrokeShape.StrokeCap strokeCap, float width,
                           List<AnimatableFloatValue> dashPatterns, @Nullable AnimatableFloatValue hiddenLayer) {
        this.name = name;
        this.shapeType = shapeType;
        this.maskModel = maskModel;
        this.strokeJoin = strokeJoin;
        this.opacity = opacity;
        this.matteLayer = matteLayer;
        this.color = color;
        this.fillType = fillType;
        this.strokeCap = strokeCap;
        this.width = width;
        this.dashPatterns = dashPatterns;
        this.hiddenLayer = hiddenLayer;
    }

    public StrokeShape.FillType getFillType() {
        return this.fillType;
    }

    /**
     * Each call returns new StrokeContent bound to this model, the drawable and the layer.
     */
    @Override
    public ContentElement toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        return new StrokeContent(lottieDrawable, layer, this);
    }

    @Nullable
    public AnimatableFloatValue getHiddenLayer() {
        return this.hiddenLayer;
    }

    public AnimatablePointValue getMatteLayer() {
        return this.matteLayer;
    }

    public AnimatableColorValue getMaskModel() {
        return this.maskModel;
    }

    public ShapeFillType getShapeType() {
        return this.shapeType;
    }

    public StrokeShape.StrokeCap getStrokeCap() {
        return this.strokeCap;
    }

    public List<AnimatableFloatValue> getDashPatterns() {
        return this.dashPatterns;
    }

    public float getWidth() {
        return this.width;
    }

    public String getName() {
        return this.name;
    }

    public AnimatableIntegerValue getStrokeJoin() {
        return this.strokeJoin;
    }

    public AnimatablePointValue getOpacity() {
        return this.opacity;
    }

    public AnimatableFloatValue getColor() {
        return this.color;
    }
}
