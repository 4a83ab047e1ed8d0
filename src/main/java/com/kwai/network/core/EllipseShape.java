package com.kwai.network.core;

import android.graphics.PointF;

/**
 * Ellipse model: size and centre position, drawn counter-clockwise when reversed.
 */
public class EllipseShape implements ContentProvider {
    /**
     * Identifies the shape; getName returns it unchanged.
     */
    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatablePointValue size;
    /**
     * Chooses the drawing direction the content uses.
     */
    public final boolean reversed;

    public EllipseShape(String name, AnimatableValue<PointF, PointF> position, AnimatablePointValue size, boolean reversed) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.reversed = reversed;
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

    @Override
    public ContentElement toContent(LottieDrawable drawable, BaseLayer layer) {
        // Each call builds a new EllipseContent bound to this drawable and layer, so separate
        // calls never share content state.
        return new EllipseContent(drawable, layer, this);
    }
}
