package com.kwai.network.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Content that paints itself onto a canvas and can report the bounds it covers.
 */
public interface DrawingContent extends ContentElement {

    void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    /**
     * Writes into outBounds instead of returning a new rectangle.
     */
    void getBounds(RectF outBounds, Matrix parentMatrix);
}
