/*
 * Supplies a size, scale and bounds. Size and bounds are stored untransformed, and Utils applies
 * the view transform to them on each call rather than once at construction. Scale is returned as
 * given.
 */
package com.kwai.network.core;

import android.graphics.Rect;

import androidx.annotation.NonNull;

public final class TransformedBounds implements BoundsProvider.Bounds {
    public final Dimensions size;
    public final ViewTransform transform;
    public final float scale;
    public final Rect bounds;

    public TransformedBounds(Dimensions size, ViewTransform transform, float scale, Rect bounds) {
        this.size = size;
        this.transform = transform;
        this.scale = scale;
        this.bounds = bounds;
    }

    @Override
    @NonNull
    public Dimensions getSize() {
        return Utils.transformSize(this.size, this.transform);
    }

    @Override
    public float getScale() {
        return this.scale;
    }

    @Override
    @NonNull
    public Rect getBounds() {
        return Utils.transformRect(this.bounds, this.transform);
    }
}
