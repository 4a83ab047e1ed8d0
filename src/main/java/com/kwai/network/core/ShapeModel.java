/*
 * Model of one free-form outline: it holds a name and the animatable path value, and toContent
 * turns it into a PathContent bound to the given drawable and layer.
 */
package com.kwai.network.core;

/**
 * Free-form path model.
 */
public class ShapeModel implements ContentProvider {
    public final String name;
    public final AnimatableShapeValue shapePath;

    public ShapeModel(String name, AnimatableShapeValue shapePath) {
        this.name = name;
        this.shapePath = shapePath;
    }

    public String getName() {
        return name;
    }

    public AnimatableShapeValue getShapePath() {
        return shapePath;
    }

    @Override
    public ContentElement toContent(LottieDrawable drawable, BaseLayer layer) {
        return new PathContent(drawable, layer, this);
    }
}
