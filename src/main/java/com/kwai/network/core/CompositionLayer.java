/*
 * A layer whose drawing, bounds and key-path lookups all go to one ContentGroup, built from the
 * layer model's contents, with the layer transform applied for bounds.
 */
package com.kwai.network.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class CompositionLayer extends BaseLayer {

    public final ContentGroup contentGroup;

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        tempMatrix.set(parentMatrix);
        // preConcat applies the layer transform before the parent matrix, so child bounds are
        // mapped through the layer first.
        tempMatrix.preConcat(transform.getMatrix());
        contentGroup.getBounds(outBounds, tempMatrix);
    }

    public CompositionLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
        // The "__container" name makes ContentGroup.resolveKeyPath leave this wrapper out of key
        // paths, so matching starts at the layer's real contents.
        ShapeGroup identity = new ShapeGroup("__container", layerModel.getLayerContents());
        contentGroup = new ContentGroup(lottieDrawable, this, identity);
        // Empty lists mean the group's children see no outside content before them.
        contentGroup.setContents(Collections.<ContentElement>emptyList(), Collections.<ContentElement>emptyList());
    }

    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        contentGroup.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        contentGroup.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
}
