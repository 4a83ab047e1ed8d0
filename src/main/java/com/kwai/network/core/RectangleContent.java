/*
 * Turns three keyframe animations (position, size, optional corner radius) into a closed rectangle
 * path. The constructor registers each animation on the layer and listens to it, so any value
 * change clears the cache flag and asks the drawable to redraw. getPath then rebuilds the path
 * lazily on its next call. setContents collects the trim paths listed before this content, and
 * getPath applies the chosen one after the outline is built.
 */
package com.kwai.network.core;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Outline of a rectangle centred on the animated position, with corners rounded by the corner
 * radius (at most half the shorter side). The path is cached until a value changes.
 */
public class RectangleContent implements Content, BaseKeyframeAnimation.AnimationListener, LayerContract {
    public final Path path = new Path();
    public final RectF rect = new RectF();
    public final String name;
    public final LottieDrawable drawable;
    public final BaseKeyframeAnimation<?, PointF> positionAnimation;
    public final BaseKeyframeAnimation<?, PointF> sizeAnimation;
    @Nullable
    public final BaseKeyframeAnimation<?, Float> cornerRadiusAnimation;
    @Nullable
    public TrimPathContent trimPath;
    /**
     * False after any animation or trim change, and false at first, so the first getPath call
     * builds the path.
     */
    public boolean isPathValid;

    public RectangleContent(LottieDrawable drawable, BaseLayer layer, RectangleShape rectShape) {
        this.name = rectShape.getName();
        this.drawable = drawable;
        positionAnimation = rectShape.getPosition().createAnimation();
        sizeAnimation = rectShape.getSize().createAnimation();
        // A shape without a corner radius gets no animation: getPath then uses radius 0 and
        // CORNER_RADIUS callbacks are ignored.
        cornerRadiusAnimation = rectShape.getCornerRadius() == null ? null : rectShape.getCornerRadius().createAnimation();

        // The array may hold a null corner radius animation, which the loop skips.
        BaseKeyframeAnimation<?, ?>[] animations = {positionAnimation, sizeAnimation, cornerRadiusAnimation};
        for (BaseKeyframeAnimation<?, ?> animation : animations) {
            if (animation != null) {
                layer.addAnimation(animation);
                animation.addUpdateListener(this);
            }
        }
    }

    @Override
    public void onValueChanged() {
        // Dropping the flag makes the next getPath rebuild the path from the current animation
        // values.
        isPathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ContentElement> contentsBefore, List<ContentElement> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            ContentElement content = contentsBefore.get(i);
            // Only simultaneous trims are kept. With several, trimPath ends up as the last one,
            // yet this content listens to every one of them.
            if (content instanceof TrimPathContent && ((TrimPathContent) content).type == TrimShape.Type.Simultaneously) {
                trimPath = (TrimPathContent) content;
                trimPath.listeners.add(this);
            }
        }
    }

    @Override
    public Path getPath() {
        if (isPathValid) {
            return path;
        }
        path.reset();

        // Example: size 100x40 at position (50,50) with radius 30 gives halfWidth 50 and
        // halfHeight 20. The radius is clamped to 20, so left 0, top 30, right 100, bottom 70.
        PointF size = sizeAnimation.getValue();
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        float radius = cornerRadiusAnimation == null ? 0f : cornerRadiusAnimation.getValue();
        float maxRadius = Math.min(halfWidth, halfHeight);
        if (radius > maxRadius) {
            radius = maxRadius;
        }
        PointF position = positionAnimation.getValue();
        float left = position.x - halfWidth;
        float top = position.y - halfHeight;
        float right = position.x + halfWidth;
        float bottom = position.y + halfHeight;

        // Clockwise from the top of the right edge.
        path.moveTo(right, top + radius);
        path.lineTo(right, bottom - radius);
        if (radius > 0) {
            // Each corner arc lies in a 2·radius square in its corner and sweeps 90 degrees
            // clockwise on screen (y grows down). With forceMoveTo false, arcTo joins it to the
            // previous line.
            rect.set(right - 2 * radius, bottom - 2 * radius, right, bottom);
            path.arcTo(rect, 0, 90, false);
        }
        path.lineTo(left + radius, bottom);
        if (radius > 0) {
            rect.set(left, bottom - 2 * radius, left + 2 * radius, bottom);
            path.arcTo(rect, 90, 90, false);
        }
        path.lineTo(left, top + radius);
        if (radius > 0) {
            rect.set(left, top, left + 2 * radius, top + 2 * radius);
            path.arcTo(rect, 180, 90, false);
        }
        path.lineTo(right - radius, top);
        if (radius > 0) {
            rect.set(right - 2 * radius, top, right, top + 2 * radius);
            path.arcTo(rect, 270, 90, false);
        }
        path.close();

        // The trim is applied to the cached path itself, so the cache holds the trimmed shape
        // until the next invalidation.
        PathUtils.applyTrimPath(path, trimPath);
        isPathValid = true;
        return path;
    }

    @Override
    public String getName() {
        return name;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        // Any other property is ignored, and so is a corner radius callback on a shape created
        // without a radius.
        if (property == AnimatableProperties.RECTANGLE_SIZE) {
            ((BaseKeyframeAnimation) sizeAnimation).setValueCallback(callback);
        } else if (property == AnimatableProperties.POSITION) {
            ((BaseKeyframeAnimation) positionAnimation).setValueCallback(callback);
        } else if (property == AnimatableProperties.CORNER_RADIUS && cornerRadiusAnimation != null) {
            ((BaseKeyframeAnimation) cornerRadiusAnimation).setValueCallback(callback);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        Utils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}
