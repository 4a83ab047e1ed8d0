/*
 * Shape content that turns an animated path into an android Path and caches it until the animation
 * or a trim path changes. The constructor registers the path animation with the layer and listens
 * for its updates. setContents links trim paths that come before it. getPath rebuilds the cached
 * path only after onValueChanged has marked it stale.
 */
package com.kwai.network.core;

import android.graphics.Path;

import androidx.annotation.Nullable;

import java.util.List;

public class PathContent implements Content, BaseKeyframeAnimation.AnimationListener {

    public final String name;
    public final LottieDrawable lottieDrawable;
    public final BaseKeyframeAnimation<?, Path> pathAnimation;

    public final Path path = new Path();

    @Nullable
    public TrimPathContent trimPath;
    // true while path holds the current shape
    public boolean isPathValid;

    public PathContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeModel shapeModel) {
        name = shapeModel.getName();
        this.lottieDrawable = lottieDrawable;
        pathAnimation = shapeModel.getShapePath().createAnimation();
        layer.addAnimation(pathAnimation);
        pathAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        // Marks the cache stale and asks the drawable to redraw, so the next getPath call rebuilds
        // the path.
        isPathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ContentElement> contentsBefore, List<ContentElement> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            ContentElement content = contentsBefore.get(i);
            // Only trim paths of type Simultaneously are linked; each one gets this object as a
            // listener, and the last one found is the one applied.
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.type == TrimShape.Type.Simultaneously) {
                    this.trimPath = trimPath;
                    trimPath.listeners.add(this);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        if (isPathValid) {
            return path;
        }

        path.reset();

        // Rebuilds from the animation's current value with even-odd fill before trimming.
        path.set(pathAnimation.getValue());
        path.setFillType(Path.FillType.EVEN_ODD);
        PathUtils.applyTrimPath(path, trimPath);

        isPathValid = true;
        return path;
    }

    @Override
    public String getName() {
        return name;
    }
}
