/*
 * Holds the name, kind and animatable values of a star or polygon in final fields set by the
 * constructor. The getters hand back the same stored objects, so every reader shares them with
 * this model and with each PolystarContent built from it.
 */
package com.kwai.network.core;

import android.graphics.PointF;

/**
 * Model for a star or polygon shape. Each toContent call builds a new PolystarContent.
 */
public class ShapePath implements ContentProvider {

  public final String name;
  public final ShapeType type;
  public final AnimatableValue points;
  public final AnimatableValue<PointF, PointF> position;
  public final AnimatableValue innerRadius;
  public final AnimatableValue outerRadius;
  public final AnimatableValue innerRoundedness;
  public final AnimatableValue outerRoundedness;
  public final AnimatableValue rotation;

  /**
   * Star and Polygon each carry an int value fixed when the constant is declared.
   */
  public enum ShapeType {
    Star(1), Polygon(2);

    public final int value;

    ShapeType(int value) {
      this.value = value;
    }
  }

  /**
   * Stores each argument as given, with no checks, so any value passed as null stays null.
   */
  public ShapePath(
          String name,
          ShapeType type,
          AnimatableValue points,
          AnimatableValue<PointF, PointF> position,
          AnimatableValue innerRadius,
          AnimatableValue outerRadius,
          AnimatableValue innerRoundedness,
          AnimatableValue outerRoundedness,
          AnimatableValue rotation) {
    this.name = name;
    this.type = type;
    this.points = points;
    this.position = position;
    this.innerRadius = innerRadius;
    this.outerRadius = outerRadius;
    this.innerRoundedness = innerRoundedness;
    this.outerRoundedness = outerRoundedness;
    this.rotation = rotation;
  }

  public String getName() {
    return name;
  }

  public ShapeType getType() {
    return type;
  }

  public AnimatableValue getPoints() {
    return points;
  }

  public AnimatableValue<PointF, PointF> getPosition() {
    return position;
  }

  public AnimatableValue getInnerRadius() {
    return innerRadius;
  }

  public AnimatableValue getOuterRadius() {
    return outerRadius;
  }

  public AnimatableValue getInnerRoundedness() {
    return innerRoundedness;
  }

  public AnimatableValue getOuterRoundedness() {
    return outerRoundedness;
  }

  public AnimatableValue getRotation() {
    return rotation;
  }

  /**
   * One model can back several PolystarContent objects, one per call, each tied to the drawable
   * and layer passed in.
   */
  @Override
  public ContentElement toContent(LottieDrawable drawable, BaseLayer layer) {
    return new PolystarContent(drawable, layer, this);
  }
}
