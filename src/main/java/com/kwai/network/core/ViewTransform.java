package com.kwai.network.core;

import android.graphics.Matrix;

/**
 * Transform from layout coordinates to view coordinates; Utils.transformSize and
 * Utils.transformRect apply it.
 */
public class ViewTransform {
    /**
     * The constructor keeps the given matrix without copying it, so changes to that matrix change
     * this transform.
     */
    public final Matrix matrix;

    public ViewTransform(Matrix matrix) {
        this.matrix = matrix;
    }
}
