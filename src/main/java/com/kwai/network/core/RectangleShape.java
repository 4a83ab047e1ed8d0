/*
 * Immutable description of an animated rectangle, with name, position, size and corner radius,
 * that creates a RectangleContent for drawing on a layer.
 */
package com.kwai.network.core;

import android.graphics.PointF;

public class RectangleShape implements ContentProvider {

    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatablePointValue size;
    public final AnimatableFloatValue cornerRadius;

    public RectangleShape(String name, AnimatableValue<PointF, PointF> position, AnimatablePointValue size, AnimatableFloatValue cornerRadius) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public String toString() {
        // The text lists only position and size, not the name or the corner radius.
        return "RectangleShape{" + "position="
                + position
                + ", size="
                + size
                + '}';
    }

    public String getName() {
        return name;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public AnimatablePointValue getSize() {
        return size;
    }

    public AnimatableFloatValue getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public ContentElement toContent(LottieDrawable drawable, BaseLayer layer) {
        // Each call creates a new content object bound to the given drawable and layer.
        return new RectangleContent(drawable, layer, this);
    }
}
