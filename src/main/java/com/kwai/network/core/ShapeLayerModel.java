package com.kwai.network.core;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Immutable description of a stroked shape, turned into drawable content by toContent.
 */
public class ShapeLayerModel implements ContentModel {
    public final float width;
    public final List<FloatValue> dashPatterns;
    public final String name;
    @Nullable
    public final FloatValue hiddenLayer;
    public final PropertyValue matteLayer;
    public final JoinValue strokeJoin;
    public final PropertyValue opacity;
    public final FloatValue color;
    public final MaskValue maskModel;
    public final ShapeType shapeType;
    public final StrokeShape.FillType fillType;
    public final StrokeShape.StrokeCap strokeCap;

    /**
     * Stores every argument as given; hiddenLayer may be null and the dash list is kept by
     * reference.
     */
    public ShapeLayerModel(String name, ShapeType shapeType, MaskValue maskModel, JoinValue strokeJoin,
                           PropertyValue opacity, PropertyValue matteLayer, FloatValue color,
                           StrokeShape.FillType fillType, StrokeShape.StrokeCap strokeCap, float width,
                           List<FloatValue> dashPatterns, @Nullable FloatValue hiddenLayer) {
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
    public ContentElement toContent(LottieDrawable lottieDrawable, Layer layer) {
        return new StrokeContent(lottieDrawable, layer, this);
    }

    @Nullable
    public FloatValue getHiddenLayer() {
        return this.hiddenLayer;
    }

    public PropertyValue getMatteLayer() {
        return this.matteLayer;
    }

    public MaskValue getMaskModel() {
        return this.maskModel;
    }

    public ShapeType getShapeType() {
        return this.shapeType;
    }

    public StrokeShape.StrokeCap getStrokeCap() {
        return this.strokeCap;
    }

    public List<FloatValue> getDashPatterns() {
        return this.dashPatterns;
    }

    public float getWidth() {
        return this.width;
    }

    public String getName() {
        return this.name;
    }

    public JoinValue getStrokeJoin() {
        return this.strokeJoin;
    }

    public PropertyValue getOpacity() {
        return this.opacity;
    }

    public FloatValue getColor() {
        return this.color;
    }
}
