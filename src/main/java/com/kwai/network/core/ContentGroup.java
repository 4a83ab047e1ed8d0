/*
 * Groups content elements under an optional transform and behaves as one element, producing
 * bounds, drawing and paths by walking its children from last to first. The constructor builds the
 * children from providers, takes the first transform provider and listens to it so changes trigger
 * a redraw, then lets item modifiers rewrite the child list. The matrix, path and rect fields are
 * scratch objects that getBounds, draw and getPath overwrite on each call.
 */
package com.kwai.network.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup implements DrawingContent, Content, BaseKeyframeAnimation.AnimationListener, KeyPathElement {

    public final LottieDrawable drawable;
    public final List<ContentElement> contents;
    @Nullable
    public TransformKeyframe transform;
    public final String name;

    public ContentGroup(
            LottieDrawable lottieDrawable, BaseLayer layer, String name, List<ContentElement> contents, @Nullable TransformContent imageAsset) {
        this.name = name;
        this.drawable = lottieDrawable;
        this.contents = contents;

        // With a transform, its animations join the layer and this group listens so onValueChanged
        // can invalidate the drawable; without one, the parent matrix and alpha pass through
        // unchanged.
        if (imageAsset != null) {
            transform = imageAsset.createAnimation();
            transform.addAnimationsToLayer(layer);
            transform.addListener(this);
        }

        List<ItemModifier> itemModifiers = new ArrayList<>();
        // Modifiers are gathered back to front and then applied back to front of that list, which
        // runs them in their original order; each gets a new iterator placed after the last
        // element, so it sees what earlier modifiers changed.
        for (int i = contents.size() - 1; i >= 0; i--) {
            ContentElement content = contents.get(i);
            if (content instanceof ItemModifier) {
                itemModifiers.add((ItemModifier) content);
            }
        }
        for (int i = itemModifiers.size() - 1; i >= 0; i--) {
            itemModifiers.get(i).modify(contents.listIterator(contents.size()));
        }
    }

    public ContentGroup(LottieDrawable lottieDrawable, BaseLayer baseLayer, ShapeGroup layerIdentity) {
        this(
                lottieDrawable,
                baseLayer,
                layerIdentity.getName(),
                createContents(lottieDrawable, baseLayer, layerIdentity.getContents()),
                findTransform(layerIdentity.getContents()));
    }

    @Nullable
    public static TransformContent findTransform(List<ContentProvider> contents) {
        for (int i = 0; i < contents.size(); i++) {
            ContentProvider provider = contents.get(i);
            if (provider instanceof TransformContent) {
                return (TransformContent) provider;
            }
        }
        return null;
    }

    /**
     * Providers whose toContent returns null are dropped, so the result keeps the input order but
     * can be shorter.
     */
    public static List<ContentElement> createContents(
            LottieDrawable drawable, BaseLayer layer, List<ContentProvider> contentProviders) {
        List<ContentElement> contents = new ArrayList<>(contentProviders.size());
        for (int i = 0; i < contentProviders.size(); i++) {
            ContentElement content = contentProviders.get(i).toContent(drawable, layer);
            if (content != null) {
                contents.add(content);
            }
        }
        return contents;
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ContentElement> newContents, List<ContentElement> contentsBefore) {
        List<ContentElement> myNewContents = new ArrayList<>(newContents.size() + contents.size());

        myNewContents.addAll(newContents);
        // Put contents in reverse because they are drawn from last to first but the a trim path content
        // only affects content whose z-index is less than its own.
        for (int i = contents.size() - 1; i >= 0; i--) {
            ContentElement content = contents.get(i);
            // Example with children [A, B, C] and newContents [X]: C gets ([X], [A, B]), then B
            // gets ([X, C], [A]), then A gets ([X, C, B], []). The same myNewContents object is
            // passed each time and grows afterwards.
            content.setContents(myNewContents, contents.subList(0, i));
            myNewContents.add(content);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        matrix.set(parentMatrix);
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
        }
        // rect is only a per-child buffer, and outBounds is merged rather than reset, so a
        // non-empty rectangle on entry stays in the union. Example: empty outBounds and children
        // at (0,0,10,10) and (5,5,20,8) give (0,0,20,10).
        rect.set(0, 0, 0, 0);
        for (int i = contents.size() - 1; i >= 0; i--) {
            ContentElement content = contents.get(i);
            if (content instanceof DrawingContent) {
                DrawingContent drawable = (DrawingContent) content;
                drawable.getBounds(rect, matrix);
                if (outBounds.isEmpty()) {
                    outBounds.set(rect);
                } else {
                    outBounds.set(
                            Math.min(outBounds.left, rect.left),
                            Math.min(outBounds.top, rect.top),
                            Math.max(outBounds.right, rect.right),
                            Math.max(outBounds.bottom, rect.bottom));
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        matrix.set(parentMatrix);
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
            // Opacity runs from 0 to 100 and scales the incoming alpha; opacity 50 with
            // parentAlpha 255 gives 127 after the int cast.
            parentAlpha =
                    (int) ((transform.opacity.getValue().intValue() / 100f * parentAlpha / 255f) * 255);
        }

        for (int i = contents.size() - 1; i >= 0; i--) {
            Object content = contents.get(i);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).draw(canvas, matrix, parentAlpha);
            }
        }
    }

    @Override
    public Path getPath() {
        // No parent matrix is used here, so child paths are added under the group transform alone,
        // or the identity if there is none. The returned Path is the shared field, and the next
        // call resets it.
        matrix.reset();
        if (transform != null) {
            matrix.set(transform.getMatrix());
        }
        path.reset();

        for (int i = contents.size() - 1; i >= 0; i--) {
            ContentElement content = contents.get(i);
            if (content instanceof Content) {
                path.addPath(((Content) content).getPath(), matrix);
            }
        }

        return path;
    }

    @Override
    public void resolveKeyPath(
            KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Returns at once when this group's name cannot even partly match at this depth, so none
        // of its children are searched.
        if (!keyPath.partialMatch(getName(), depth)) {
            return;
        }

        // The "__container" group is neither added to the partial path nor reported as a match,
        // but its children are still searched.
        if (!"__container".equals(getName())) {
            currentPartialKeyPath = currentPartialKeyPath.withKey(getName());
            if (keyPath.matches(getName(), depth)) {
                accumulator.add(currentPartialKeyPath.withResolver(this));
            }
        }

        if (keyPath.isTerminal(getName(), depth)) {
            // Children are searched only when isTerminal is true, at the depth advanced by
            // getMatchType.
            int newDepth = depth + keyPath.getMatchType(getName(), depth);
            for (int i = 0; i < contents.size(); i++) {
                ContentElement content = contents.get(i);
                if (content instanceof KeyPathElement) {
                    ((KeyPathElement) content)
                            .resolveKeyPath(keyPath, newDepth, accumulator, currentPartialKeyPath);
                }
            }
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        // Only the transform takes value callbacks, so a group without one ignores them.
        if (transform != null) {
            transform.applyValueCallback(property, callback);
        }
    }

    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final RectF rect = new RectF();
}
