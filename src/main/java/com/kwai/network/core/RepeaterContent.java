/*
 * Draws a content group several times, each copy moved by the repeater transform and faded between
 * a start and an end opacity. The constructor registers the copies, offset and transform
 * animations with the layer and listens to them, so any value change invalidates the drawable.
 * modify must run before setContents, getBounds, draw or getPath, because it creates the
 * contentGroup they use; the group takes every content listed before the repeater.
 */
package com.kwai.network.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class RepeaterContent implements DrawingContent, Content, ItemModifier, BaseKeyframeAnimation.AnimationListener, LayerContract {
  /**
   * matrix and path are reused by every draw and getPath call, so the path returned by getPath is
   * overwritten by the next call.
   */
  public final Matrix matrix = new Matrix();
  public final Path path = new Path();
  public final LottieDrawable drawable;
  public final String name;
  public final BaseKeyframeAnimation<Float, Float> copies;
  public final BaseKeyframeAnimation<Float, Float> offset;
  public final BaseLayer layer;
  public final TransformKeyframe transform;

  public ContentGroup contentGroup;

  public RepeaterContent(LottieDrawable drawable, BaseLayer layer, RepeaterModel contentModel) {
    this.drawable = drawable;
    this.layer = layer;
    this.name = contentModel.getName();

    this.copies = contentModel.getCopies().createAnimation();
    layer.addAnimation(copies);
    copies.addUpdateListener(this);

    this.offset = contentModel.getOffset().createAnimation();
    layer.addAnimation(offset);
    offset.addUpdateListener(this);

    this.transform = contentModel.getTransform().createAnimation();
    transform.addAnimationsToLayer(layer);
    transform.addListener(this);
  }

  @Override
  public void onValueChanged() {
    drawable.invalidateSelf();
  }

  @Override
  public void setContents(List<ContentElement> contentsBefore, List<ContentElement> contentsAfter) {
    contentGroup.setContents(contentsBefore, contentsAfter);
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix) {
    contentGroup.getBounds(outBounds, parentMatrix);
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // copies is truncated for the loop but not for the fade: with 2.7 copies, i = 1 and 0 are
    // drawn at fractions 1/2.7 ≈ 0.37 and 0. The highest index is drawn first, so copy 0 ends on
    // top.
    float copies = this.copies.getValue();
    float offset = this.offset.getValue();
    // Opacities are divided by 100 to give a 0 to 1 factor that scales parentAlpha.
    float startOpacity = transform.startOpacity.getValue() / 100f;
    float endOpacity = transform.endOpacity.getValue() / 100f;
    for (int i = (int) copies - 1; i >= 0; i--) {
      matrix.set(parentMatrix);
      float m = i;
      matrix.preConcat(transform.getMatrixForRepeater(m + offset));
      float alpha = parentAlpha * Utils.lerp(startOpacity, endOpacity, m / copies);
      contentGroup.draw(canvas, matrix, (int) alpha);
    }
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
    // The transform handles its own properties first; otherwise only the copies and offset
    // properties take the callback and any other property is ignored.
    if (transform.applyValueCallback(property, callback)) {
      return;
    }

    if (property == AnimatableProperties.REPEATER_COPIES) {
      copies.setValueCallback((ValueCallback<Float>) callback);
    } else if (property == AnimatableProperties.REPEATER_OFFSET) {
      offset.setValueCallback((ValueCallback<Float>) callback);
    }
  }

  @Override
  public void modify(ListIterator<ContentElement> iterator) {
    // Do nothing if the content group has already been created (only happens if the repeater is in the
    // middle of a group.
    if (contentGroup != null) {
      return;
    }
    // Moves the cursor back to this repeater, then removes every earlier element and reverses them
    // so the group keeps their original order.
    while (iterator.hasPrevious() && iterator.previous() != this) {
    }
    List<ContentElement> contentsAfter = new ArrayList<>();
    while (iterator.hasPrevious()) {
      contentsAfter.add(iterator.previous());
      iterator.remove();
    }
    Collections.reverse(contentsAfter);
    // Contents before will be set in setContents.
    contentGroup = new ContentGroup(drawable, layer, "Repeater", contentsAfter, null);
  }

  @Override
  public Path getPath() {
    Path contentPath = contentGroup.getPath();
    path.reset();
    float copies = this.copies.getValue();
    float offset = this.offset.getValue();

    for (int i = (int) copies - 1; i >= 0; i--) {
      matrix.set(transform.getMatrixForRepeater(i + offset));
      path.addPath(contentPath, matrix);
    }

    return path;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    Utils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }
}
