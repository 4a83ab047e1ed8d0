/*
 * Builds the outline of an animated ellipse for a Lottie drawable from two keyframe animations,
 * size and position, that are registered on the owning layer. A value change from either animation
 * marks the cached Path stale and invalidates the drawable. The next getPath call then rebuilds
 * the path from four cubic curves, moves it to the current position and applies any attached
 * simultaneous trim path.
 */
package com.kwai.network.core;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.List;

public class EllipseContent implements Content, BaseKeyframeAnimation.AnimationListener, LayerContract {
    public final Path path = new Path();
    public final String name;
    public final LottieDrawable drawable;
    public final BaseKeyframeAnimation<?, PointF> size;
    public final BaseKeyframeAnimation<?, PointF> position;
    public final EllipseShape shapeData;

    @Nullable
    public TrimPathContent trimPath;

    /**
     * False forces getPath to rebuild; onValueChanged clears it on every keyframe update.
     */
    public boolean pathValid;

    /**
     * Both animations report back through onValueChanged, so the path stays cached until a
     * keyframe value changes.
     */
    public EllipseContent(LottieDrawable drawable, BaseLayer layer, EllipseShape ellipse) {
        this.name = ellipse.getName();
        this.drawable = drawable;
        this.size = ellipse.getSize().createAnimation();
        this.position = ellipse.getPosition().createAnimation();
        this.shapeData = ellipse;

        layer.addAnimation(this.size);
        layer.addAnimation(this.position);

        this.size.addUpdateListener(this);
        this.position.addUpdateListener(this);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        // Only the ellipse size and position properties accept callbacks; any other property is
        // ignored.
        if (property == AnimatableProperties.ELLIPSE_SIZE) {
            ((BaseKeyframeAnimation) this.size).setValueCallback(callback);
        } else if (property == AnimatableProperties.POSITION) {
            ((BaseKeyframeAnimation) this.position).setValueCallback(callback);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        Utils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void onValueChanged() {
        this.pathValid = false;
        this.drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ContentElement> contentsBefore, List<ContentElement> contentsAfter) {
        // If several simultaneous trim paths come before this shape, the last one found is kept;
        // trim paths of other types are not attached.
        for (int i = 0; i < contentsBefore.size(); i++) {
            ContentElement content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.type == TrimShape.Type.Simultaneously) {
                    this.trimPath = trimPath;
                    this.trimPath.listeners.add(this);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        if (this.pathValid) {
            return this.path;
        }

        this.path.reset();

        // Example: a size of 100 by 60 gives half sizes of 50 and 30 and control offsets of about
        // 27.6 and 16.6.
        PointF size = this.size.getValue();
        float halfW = size.x / 2f;
        float halfH = size.y / 2f;
        // control-point factor for approximating a quarter ellipse with one cubic curve
        float w = halfW * 0.55228f;
        float h = halfH * 0.55228f;
        this.path.reset();
        // Both branches start at the top point. The normal branch runs through right, bottom and
        // left, and the reversed one through left, bottom and right, which flips the winding
        // direction.
        if (this.shapeData.reversed) {
            this.path.moveTo(0, -halfH);
            this.path.cubicTo(0 - w, -halfH, -halfW, 0 - h, -halfW, 0);
            this.path.cubicTo(-halfW, 0 + h, 0 - w, halfH, 0, halfH);
            this.path.cubicTo(0 + w, halfH, halfW, 0 + h, halfW, 0);
            this.path.cubicTo(halfW, 0 - h, 0 + w, -halfH, 0, -halfH);
        } else {
            this.path.moveTo(0, -halfH);
            this.path.cubicTo(0 + w, -halfH, halfW, 0 - h, halfW, 0);
            this.path.cubicTo(halfW, 0 + h, 0 + w, halfH, 0, halfH);
            this.path.cubicTo(0 - w, halfH, -halfW, 0 + h, -halfW, 0);
            this.path.cubicTo(-halfW, 0 - h, 0 - w, -halfH, 0, -halfH);
        }

        // The curves are built around the origin, so this offset moves the ellipse's centre to the
        // animated position.
        PointF position = this.position.getValue();
        this.path.offset(position.x, position.y);

        this.path.close();
        PathUtils.applyTrimPath(this.path, this.trimPath);
        this.pathValid = true;
        return this.path;
    }
}
