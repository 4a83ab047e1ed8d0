/*
 * Fills every path content that follows it in its group with an animated gradient. The constructor
 * builds colour, opacity, start point and end point animations from the ShapeFill model, registers
 * each with the layer and listens to them so that a change invalidates the drawable. setContents
 * must run before draw or getBounds, since it collects the outlines that both of them rebuild into
 * one shared Path. draw then maps them by the parent matrix, sets the shader through applyGradient
 * and paints with the combined alpha. StrokeContent reuses applyGradient for its own shader.
 */
package com.kwai.network.core;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the outlines listed after it with a linear or radial gradient.
 */
public class ShapeFillContent implements DrawingContent, BaseKeyframeAnimation.AnimationListener, LayerContract {
    public final String name;
    public final LottieDrawable drawable;
    public final ShapeFillType type;
    /**
     * Scratch path shared by draw and getBounds; each of them resets it, so its contents are valid
     * only until the next call.
     */
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Outlines collected by setContents; draw and getBounds rebuild path from them on every call.
     */
    public final List<Content> paths = new ArrayList<>();
    public final BaseKeyframeAnimation<GradientColor, GradientColor> colorAnimation;
    public final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;

    public ShapeFillContent(LottieDrawable drawable, BaseLayer layer, ShapeFill fill) {
        this.name = fill.getName();
        this.drawable = drawable;
        this.type = fill.getType();
        // The model's fill rule stays in effect through the reset() calls in draw and getBounds,
        // because Path.reset keeps the fill type.
        path.setFillType(fill.getFillType());

        colorAnimation = fill.getColor().createAnimation();
        opacityAnimation = fill.getOpacity().createAnimation();
        startPointAnimation = fill.getStartPoint().createAnimation();
        endPointAnimation = fill.getEndPoint().createAnimation();

        // Each animation both notifies this content, which invalidates the drawable, and is
        // registered with the layer.
        BaseKeyframeAnimation<?, ?>[] animations = {colorAnimation, opacityAnimation, startPointAnimation, endPointAnimation};
        for (BaseKeyframeAnimation<?, ?> animation : animations) {
            animation.addUpdateListener(this);
            layer.addAnimation(animation);
        }
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ContentElement> contentsBefore, List<ContentElement> contentsAfter) {
        // Only contents after this fill are filled, and each Content among them is appended, so a
        // second call adds to the list.
        for (int i = 0; i < contentsAfter.size(); i++) {
            ContentElement content = contentsAfter.get(i);
            if (content instanceof Content) {
                paths.add((Content) content);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        path.reset();
        for (int i = 0; i < paths.size(); i++) {
            // Each outline is mapped by parentMatrix as it is added, so path ends up in canvas
            // coordinates.
            path.addPath(paths.get(i).getPath(), parentMatrix);
        }
        applyGradient(paint, type, startPointAnimation.getValue(), endPointAnimation.getValue(), colorAnimation.getValue(), parentMatrix);
        // Combines the parent alpha (0..255) with opacity read as 0..100: parentAlpha 255 and
        // opacity 50 give 0.5 × 255 = 127 after truncation, and the clamp keeps out-of-range
        // opacities within 0..255.
        int alpha = (int) ((parentAlpha / 255f * opacityAnimation.getValue() / 100f) * 255);
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        canvas.drawPath(path, paint);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        path.reset();
        for (int i = 0; i < paths.size(); i++) {
            path.addPath(paths.get(i).getPath(), parentMatrix);
        }
        path.computeBounds(outBounds, false);
        // Widens the bounds a little to leave room for anti-aliasing.
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
    }

    /**
     * Puts the gradient on paint, in the coordinates of the shapes (mapped by matrix). A gradient
     * with a single stop paints that colour.
     */
    public static void applyGradient(Paint paint, ShapeFillType type, PointF startPoint, PointF endPoint,
                                     GradientColor gradientColor, Matrix matrix) {
        int[] colors = gradientColor.colors;
        // Android gradients need at least two colours, so a single stop becomes a flat paint
        // colour; with no stops the shader is cleared and the paint keeps its previous colour.
        if (colors.length < 2) {
            paint.setShader(null);
            if (colors.length == 1) {
                paint.setColor(colors[0]);
            }
            return;
        }
        Shader shader;
        if (type == ShapeFillType.RADIAL) {
            // The radius is the distance from the start point to the end point, so (0,0) to (3,4)
            // gives 5; a zero distance is raised to 0.001 because RadialGradient rejects
            // non-positive radii.
            float radius = (float) Math.hypot(endPoint.x - startPoint.x, endPoint.y - startPoint.y);
            if (radius <= 0) {
                radius = 0.001f;
            }
            shader = new RadialGradient(startPoint.x, startPoint.y, radius, colors, gradientColor.positions, Shader.TileMode.CLAMP);
        } else {
            shader = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, gradientColor.positions, Shader.TileMode.CLAMP);
        }
        // The gradient points are in shape coordinates, so the shader gets the same matrix the
        // outlines were mapped by.
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    @Override
    public String getName() {
        return name;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        // Only opacity can be overridden, and any other property is ignored; the raw cast lets the
        // callback's type parameter match the Integer animation.
        if (property == AnimatableProperties.OPACITY) {
            ((BaseKeyframeAnimation) opacityAnimation).setValueCallback(callback);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        Utils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}
