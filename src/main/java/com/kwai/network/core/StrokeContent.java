/*
 * Strokes every path content that follows it with an animated gradient. The constructor fixes cap,
 * join and miter from the GradientStroke model and builds animations for colour, opacity, width,
 * the gradient ends, each dash length and the optional dash offset; all of them are listened to
 * and registered with the layer. setContents picks up a trim from the contents before it and the
 * outlines after it. draw builds the trimmed path in canvas coordinates, scales width and dashes
 * by the parent matrix, and uses ShapeFillContent.applyGradient for the shader.
 */
package com.kwai.network.core;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Strokes the outlines listed after it with a gradient, with the model's caps, joins, width and
 * dashes. A trim of type Individually listed before it cuts the stroked outline.
 */
public class StrokeContent implements DrawingContent, BaseKeyframeAnimation.AnimationListener, LayerContract {
    /**
     * Coordinate of a unit-length diagonal vector, used by getScale.
     */
    private static final float INV_SQRT_2 = (float) (Math.sqrt(2) / 2.0);

    public final String name;
    public final LottieDrawable drawable;
    public final ShapeFillType type;
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final List<Content> paths = new ArrayList<>();
    /**
     * Scratch buffer for getScale holding a start point and an end point; it is overwritten on
     * each call.
     */
    public final float[] scalePoints = new float[4];
    /**
     * Null until setContents finds an Individually trim before this stroke.
     */
    @Nullable
    public TrimPathContent trimPath;
    public final BaseKeyframeAnimation<GradientColor, GradientColor> colorAnimation;
    public final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    public final BaseKeyframeAnimation<Float, Float> widthAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> startPointAnimation;
    public final BaseKeyframeAnimation<PointF, PointF> endPointAnimation;
    public final List<BaseKeyframeAnimation<Float, Float>> dashPatternAnimations = new ArrayList<>();
    @Nullable
    public final BaseKeyframeAnimation<Float, Float> dashPatternOffsetAnimation;

    public StrokeContent(LottieDrawable drawable, BaseLayer layer, GradientStroke stroke) {
        this.name = stroke.getName();
        this.drawable = drawable;
        this.type = stroke.getGradientType();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(stroke.getCapType().toPaintCap());
        paint.setStrokeJoin(stroke.getJoinType().toPaintJoin());
        paint.setStrokeMiter(stroke.getMiterLimit());

        colorAnimation = stroke.getGradientColor().createAnimation();
        opacityAnimation = stroke.getOpacity().createAnimation();
        widthAnimation = stroke.getWidth().createAnimation();
        startPointAnimation = stroke.getStartPoint().createAnimation();
        endPointAnimation = stroke.getEndPoint().createAnimation();
        for (int i = 0; i < stroke.getDashPatterns().size(); i++) {
            dashPatternAnimations.add(stroke.getDashPatterns().get(i).createAnimation());
        }
        // The dash offset is optional in the model; without it no animation exists and
        // applyDashPattern uses 0.
        dashPatternOffsetAnimation = stroke.getDashOffset() == null ? null : stroke.getDashOffset().createAnimation();

        List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();
        animations.add(colorAnimation);
        animations.add(opacityAnimation);
        animations.add(widthAnimation);
        animations.add(startPointAnimation);
        animations.add(endPointAnimation);
        animations.addAll(dashPatternAnimations);
        if (dashPatternOffsetAnimation != null) {
            animations.add(dashPatternOffsetAnimation);
        }
        // Each animation invalidates the drawable through onValueChanged and is registered with
        // the layer.
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).addUpdateListener(this);
            layer.addAnimation(animations.get(i));
        }
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ContentElement> contentsBefore, List<ContentElement> contentsAfter) {
        // If several Individually trims come before the stroke, the last one is kept, although
        // this stroke is added as a listener to each of them.
        for (int i = 0; i < contentsBefore.size(); i++) {
            ContentElement content = contentsBefore.get(i);
            if (content instanceof TrimPathContent && ((TrimPathContent) content).type == TrimShape.Type.Individually) {
                trimPath = (TrimPathContent) content;
                trimPath.listeners.add(this);
            }
        }
        // Only contents after the stroke are stroked, and each Content among them is appended.
        for (int i = 0; i < contentsAfter.size(); i++) {
            ContentElement content = contentsAfter.get(i);
            if (content instanceof Content) {
                paths.add((Content) content);
            }
        }
    }

    /**
     * How much matrix scales a unit length (the mean of both axes).
     */
    public float getScale(Matrix matrix) {
        scalePoints[0] = 0;
        scalePoints[1] = 0;
        scalePoints[2] = INV_SQRT_2;
        scalePoints[3] = INV_SQRT_2;
        // Mapping the origin and the point (√2/2, √2/2) and measuring the distance between them
        // cancels translation: a uniform scale of 2 gives 2, while scaling x by 2 and y by 1 gives
        // about 1.58.
        matrix.mapPoints(scalePoints);
        return (float) Math.hypot(scalePoints[2] - scalePoints[0], scalePoints[3] - scalePoints[1]);
    }

    private void buildPath(Matrix parentMatrix) {
        path.reset();
        for (int i = 0; i < paths.size(); i++) {
            // Outlines are added untransformed so that the trim cuts them in their own
            // coordinates; the whole path is mapped by parentMatrix only afterwards.
            path.addPath(paths.get(i).getPath());
        }
        PathUtils.applyTrimPath(path, trimPath);
        path.transform(parentMatrix);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // The path is drawn already transformed, while width, dash lengths and offset are in shape
        // units, so they are multiplied by this scale to match.
        float scale = getScale(parentMatrix);
        buildPath(parentMatrix);
        ShapeFillContent.applyGradient(paint, type, startPointAnimation.getValue(), endPointAnimation.getValue(), colorAnimation.getValue(), parentMatrix);
        // Same alpha rule as the fill: parent alpha 255 and opacity 50 give 127, clamped to
        // 0..255.
        int alpha = (int) ((parentAlpha / 255f * opacityAnimation.getValue() / 100f) * 255);
        paint.setAlpha(Math.max(0, Math.min(255, alpha)));
        paint.setStrokeWidth(widthAnimation.getValue() * scale);
        // A non-positive width draws nothing; returning here also leaves the previous dash effect
        // on the paint.
        if (paint.getStrokeWidth() <= 0) {
            return;
        }
        applyDashPattern(scale);
        canvas.drawPath(path, paint);
    }

    private void applyDashPattern(float scale) {
        int count = dashPatternAnimations.size();
        if (count == 0) {
            paint.setPathEffect(null);
            return;
        }
        // An odd list is repeated, so dashes and gaps keep alternating.
        int size = count % 2 == 0 ? count : count * 2;
        float[] values = new float[size];
        // With dashes [4, 2, 1] the array becomes [4, 2, 1, 4, 2, 1], because DashPathEffect needs
        // an even count of at least two.
        for (int i = 0; i < size; i++) {
            float value = dashPatternAnimations.get(i % count).getValue();
            // A zero dash still draws a dot with round caps; a zero interval is not allowed.
            values[i] = Math.max(value, 0.01f) * scale;
        }
        // The offset is scaled like the dash lengths, so the pattern phase keeps its place when
        // the layer is scaled.
        float offset = dashPatternOffsetAnimation == null ? 0f : dashPatternOffsetAnimation.getValue() * scale;
        // A new effect is built on each draw from the current animated values.
        paint.setPathEffect(new DashPathEffect(values, offset));
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        // Rebuilds the shared path, replacing whatever draw last built.
        buildPath(parentMatrix);
        path.computeBounds(outBounds, false);
        // Path bounds cover only the centre line, so half the scaled stroke width plus one pixel
        // for anti-aliasing is added on each side; width 4 at scale 2 widens each side by 5.
        float halfWidth = widthAnimation.getValue() * getScale(parentMatrix) / 2f;
        outBounds.set(outBounds.left - halfWidth - 1, outBounds.top - halfWidth - 1,
                outBounds.right + halfWidth + 1, outBounds.bottom + halfWidth + 1);
    }

    @Override
    public String getName() {
        return name;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        // Only opacity and stroke width can be overridden, and other properties are ignored; the
        // raw casts let the callback type match the Integer and Float animations.
        if (property == AnimatableProperties.OPACITY) {
            ((BaseKeyframeAnimation) opacityAnimation).setValueCallback(callback);
        } else if (property == AnimatableProperties.STROKE_WIDTH) {
            ((BaseKeyframeAnimation) widthAnimation).setValueCallback(callback);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        Utils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}
