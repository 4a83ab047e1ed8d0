/*
 * Draws one layer tree at a clamped progress. The drawable keeps the frame range and progress
 * itself and pushes them into the layer in setLayer, setFrameRange and setProgress, so a layer
 * attached later picks up state set before it. draw() maps composition coordinates onto the bounds
 * and, when a colour filter is set, draws through an offscreen layer.
 */
package com.kwai.network.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Drawable that shows one animation layer at the current progress (0..1), scaled from the
 * composition size to its bounds. Changing the progress moves every keyframe animation of the layer.
 */
public class LottieDrawable extends Drawable {
    public final Matrix matrix = new Matrix();
    @Nullable
    public BaseLayer layer;
    public float progress = 0f;
    public float startFrame = 0f;
    public float endFrame = 1f;
    public int compositionWidth;
    public int compositionHeight;
    public int alpha = 255;
    @Nullable
    public ColorFilter colorFilter;
    @Nullable
    public Paint colorFilterPaint;

    /**
     * Shows layer, which must have been built with this drawable.
     */
    public void setLayer(@Nullable BaseLayer layer) {
        this.layer = layer;
        if (layer != null) {
            // The range is set before the progress, so the layer reads that progress against this
            // drawable's range.
            layer.setFrameRange(startFrame, endFrame);
            layer.setProgress(progress);
        }
        invalidateSelf();
    }

    /**
     * Frames of the keyframes that progress 0 and 1 stand for.
     */
    public void setFrameRange(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        if (layer != null) {
            layer.setFrameRange(startFrame, endFrame);
        }
        invalidateSelf();
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public void setCompositionSize(int width, int height) {
        this.compositionWidth = width;
        this.compositionHeight = height;
        invalidateSelf();
    }

    public void setProgress(float progress) {
        // Clamped to 0..1, e.g. 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        if (layer != null) {
            layer.setProgress(this.progress);
        }
        invalidateSelf();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Resolves keyPath against the layer tree; every returned path carries its element.
     */
    public List<KeyPath> resolveKeyPath(KeyPath keyPath) {
        if (layer == null) {
            // Without a layer, the result is an empty immutable list.
            return Collections.emptyList();
        }
        List<KeyPath> keyPaths = new ArrayList<>();
        // The search starts at depth 0 with an empty KeyPath as the current path, and each match
        // is added to keyPaths.
        layer.resolveKeyPath(keyPath, 0, keyPaths, new KeyPath());
        return keyPaths;
    }

    /**
     * Overrides property on every element keyPath resolves to; a null callback clears the override.
     */
    public <T> void addValueCallback(KeyPath keyPath, T property, @Nullable ValueCallback<T> callback) {
        // A key path that is already resolved is applied directly, without searching the tree
        // again.
        if (keyPath.resolvedElement != null) {
            keyPath.resolvedElement.addValueCallback(property, callback);
        } else {
            List<KeyPath> elements = resolveKeyPath(keyPath);
            for (int i = 0; i < elements.size(); i++) {
                KeyPathElement element = elements.get(i).resolvedElement;
                if (element != null) {
                    element.addValueCallback(property, callback);
                }
            }
        }
        invalidateSelf();
    }

    @SuppressWarnings("unchecked")
    public <T> void addValueCallback(KeyPath keyPath, T property, final SimpleValueCallback<T> callback) {
        // The simple callback is wrapped in an adapter bound to this drawable and passed to the
        // general overload.
        addValueCallback(keyPath, property, (ValueCallback<T>) new ValueCallbackAdapter(this, callback));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (layer == null) {
            return;
        }
        Rect bounds = getBounds();
        matrix.reset();
        // The translation is set first and the scale is pre-concatenated, so points are scaled
        // from composition units and then offset. E.g. a 100x50 composition in 200x100 bounds at
        // (10,20) maps (50,25) to (110,70).
        matrix.preTranslate(bounds.left, bounds.top);
        // A zero composition size or empty bounds skips scaling, which avoids dividing by zero;
        // the layer then draws at composition scale, offset to the bounds.
        if (compositionWidth > 0 && compositionHeight > 0 && !bounds.isEmpty()) {
            matrix.preScale(bounds.width() / (float) compositionWidth, bounds.height() / (float) compositionHeight);
        }
        int saveCount = -1;
        if (colorFilterPaint != null) {
            // The filter paint is applied when this offscreen layer is restored. Without a filter,
            // saveCount stays -1 and no restore happens.
            saveCount = canvas.saveLayer(null, colorFilterPaint);
        }
        layer.draw(canvas, matrix, alpha);
        if (saveCount != -1) {
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        if (colorFilter == null) {
            // Dropping the paint makes draw() skip the offscreen layer.
            colorFilterPaint = null;
        } else {
            colorFilterPaint = new Paint();
            colorFilterPaint.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 reports no intrinsic size until a composition size is set.
        return compositionWidth > 0 ? compositionWidth : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return compositionHeight > 0 ? compositionHeight : -1;
    }
}
