/*
 * Builds and caches the Path of a star or polygon shape from up to seven keyframe animations. The
 * constructor creates each animation from the ShapePath, adds the non-null ones to the layer and
 * listens to them; any value change clears isPathValid and invalidates the drawable, so the next
 * getPath rebuilds. getPath draws the outline around the origin, shifts it by the position, closes
 * it and applies the Simultaneously trim that setContents picked from earlier contents.
 * addValueCallback lets a caller override five of the properties.
 */
package com.kwai.network.core;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Outline of a star or regular polygon around the animated position, starting at the top and
 * turned by the rotation. A fractional point count grows the last point in. Roundedness (percent)
 * bends the sides into curves.
 */
public class PolystarContent implements Content, BaseKeyframeAnimation.AnimationListener, LayerContract {
    /** Control-point factors of the rounded sides of stars and polygons. */
    private static final float POLYSTAR_MAGIC_NUMBER = .47829f;
    /**
     * Each control arm is radius times roundedness fraction times this factor long: radius 100 at
     * 50% gives about 23.9 for a star and 12.5 for a polygon.
     */
    private static final float POLYGON_MAGIC_NUMBER = .25f;

    public final Path path = new Path();
    public final String name;
    public final LottieDrawable drawable;
    public final ShapePath.ShapeType type;
    public final BaseKeyframeAnimation<?, Float> pointsAnimation;
    public final BaseKeyframeAnimation<?, PointF> positionAnimation;
    @Nullable
    public final BaseKeyframeAnimation<?, Float> rotationAnimation;
    @Nullable
    public final BaseKeyframeAnimation<?, Float> innerRadiusAnimation;
    public final BaseKeyframeAnimation<?, Float> outerRadiusAnimation;
    @Nullable
    public final BaseKeyframeAnimation<?, Float> innerRoundednessAnimation;
    @Nullable
    public final BaseKeyframeAnimation<?, Float> outerRoundednessAnimation;
    @Nullable
    public TrimPathContent trimPath;
    /**
     * Starts false, so the first getPath builds the outline; onValueChanged clears it again.
     */
    public boolean isPathValid;

    @SuppressWarnings("unchecked")
    public PolystarContent(LottieDrawable drawable, BaseLayer layer, ShapePath polystar) {
        this.drawable = drawable;
        this.name = polystar.getName();
        this.type = polystar.getType();
        pointsAnimation = polystar.getPoints().createAnimation();
        positionAnimation = polystar.getPosition().createAnimation();
        // Rotation and outer roundedness may be absent; a null rotation counts as 0 degrees and a
        // null roundedness as 0.
        rotationAnimation = polystar.getRotation() == null ? null : polystar.getRotation().createAnimation();
        outerRadiusAnimation = polystar.getOuterRadius().createAnimation();
        // Inner radius and inner roundedness exist only for stars; for a polygon they stay null
        // even if the ShapePath has them, and the star code reads a null as 0.
        innerRadiusAnimation = type == ShapePath.ShapeType.Star && polystar.getInnerRadius() != null
                ? polystar.getInnerRadius().createAnimation() : null;
        outerRoundednessAnimation = polystar.getOuterRoundedness() == null ? null : polystar.getOuterRoundedness().createAnimation();
        innerRoundednessAnimation = type == ShapePath.ShapeType.Star && polystar.getInnerRoundedness() != null
                ? polystar.getInnerRoundedness().createAnimation() : null;

        // The array may hold nulls; only the present animations are added to the layer and report
        // changes here.
        BaseKeyframeAnimation<?, ?>[] animations = {pointsAnimation, positionAnimation, rotationAnimation, outerRadiusAnimation, innerRadiusAnimation,
                outerRoundednessAnimation, innerRoundednessAnimation};
        for (BaseKeyframeAnimation<?, ?> animation : animations) {
            if (animation != null) {
                layer.addAnimation(animation);
                animation.addUpdateListener(this);
            }
        }
    }

    @Override
    public void onValueChanged() {
        // Called by each animation and by a Simultaneously trim path; it only marks the path
        // stale, and the rebuild waits for the next getPath.
        isPathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ContentElement> contentsBefore, List<ContentElement> contentsAfter) {
        // Each Simultaneously trim among the earlier contents is listened to, but a later one
        // replaces an earlier one in trimPath, so the last such trim before this shape is the one
        // applied.
        for (int i = 0; i < contentsBefore.size(); i++) {
            ContentElement content = contentsBefore.get(i);
            if (content instanceof TrimPathContent && ((TrimPathContent) content).type == TrimShape.Type.Simultaneously) {
                trimPath = (TrimPathContent) content;
                trimPath.listeners.add(this);
            }
        }
    }

    @Override
    public Path getPath() {
        // Every call returns the same Path object, rebuilt in place only after a change.
        if (isPathValid) {
            return path;
        }
        path.reset();
        if (type == ShapePath.ShapeType.Star) {
            createStarPath();
        } else {
            createPolygonPath();
        }
        path.close();
        PathUtils.applyTrimPath(path, trimPath);
        isPathValid = true;
        return path;
    }

    private double startAngle() {
        // Rotation is in degrees: 30 gives 30 - 90 = -60 degrees, about -1.047 radians.
        double angle = rotationAnimation == null ? 0.0 : rotationAnimation.getValue();
        // The first point is at the top.
        return Math.toRadians(angle - 90.0);
    }

    private void createStarPath() {
        // The point count may be fractional: 5.5 gives anglePerPoint 2π/5.5, about 65.45 degrees,
        // half of it about 32.73 degrees, and a partial amount of 0.5.
        float points = pointsAnimation.getValue();
        double currentAngle = startAngle();
        float anglePerPoint = (float) (2 * Math.PI / points);
        float halfAnglePerPoint = anglePerPoint / 2f;
        float partialPointAmount = points - (int) points;
        // With a fraction, the start is turned by the missing part of a half step, 32.73 × 0.5 ≈
        // 16.4 degrees for 5.5, so that all the steps still add up to one full turn.
        if (partialPointAmount != 0) {
            currentAngle += halfAnglePerPoint * (1f - partialPointAmount);
        }
        float outerRadius = outerRadiusAnimation.getValue();
        float innerRadius = innerRadiusAnimation == null ? 0f : innerRadiusAnimation.getValue();
        // Roundedness is a percent: 50 becomes 0.5.
        float innerRoundedness = innerRoundednessAnimation == null ? 0f : innerRoundednessAnimation.getValue() / 100f;
        float outerRoundedness = outerRoundednessAnimation == null ? 0f : outerRoundednessAnimation.getValue() / 100f;

        float partialPointRadius = 0;
        float x;
        float y;
        if (partialPointAmount != 0) {
            // The partial tip lies the fraction of the way from the inner to the outer radius:
            // inner 20, outer 50 and 0.5 give 35. The first step then covers only the fraction of
            // a half step.
            partialPointRadius = innerRadius + partialPointAmount * (outerRadius - innerRadius);
            x = (float) (partialPointRadius * Math.cos(currentAngle));
            y = (float) (partialPointRadius * Math.sin(currentAngle));
            path.moveTo(x, y);
            currentAngle += anglePerPoint * partialPointAmount / 2f;
        } else {
            x = (float) (outerRadius * Math.cos(currentAngle));
            y = (float) (outerRadius * Math.sin(currentAngle));
            path.moveTo(x, y);
            currentAngle += halfAnglePerPoint;
        }

        // Alternates inner and outer points, two per star point.
        double numPoints = Math.ceil(points) * 2;
        // ceil counts the partial point as a whole one, so 5.5 points give 12 vertices;
        // longSegment starts false, so even indexes are inner vertices and odd indexes are outer
        // ones.
        boolean longSegment = false;
        for (int i = 0; i < numPoints; i++) {
            float radius = longSegment ? outerRadius : innerRadius;
            float dTheta = halfAnglePerPoint;
            // The second-to-last step shrinks to the fraction and the last vertex takes the
            // partial radius, so the outline ends on the partial tip it started from; for 5.5 the
            // angles add up to exactly 360 degrees.
            if (partialPointRadius != 0 && i == numPoints - 2) {
                dTheta = anglePerPoint * partialPointAmount / 2f;
            }
            if (partialPointRadius != 0 && i == numPoints - 1) {
                radius = partialPointRadius;
            }
            float previousX = x;
            float previousY = y;
            x = (float) (radius * Math.cos(currentAngle));
            y = (float) (radius * Math.sin(currentAngle));
            // When both roundedness values are zero the edges are straight; otherwise every edge
            // becomes a cubic curve.
            if (innerRoundedness == 0 && outerRoundedness == 0) {
                path.lineTo(x, y);
            } else {
                // Control points run perpendicular to each end's radius.
                float cp1Theta = (float) (Math.atan2(previousY, previousX) - Math.PI / 2f);
                float cp2Theta = (float) (Math.atan2(y, x) - Math.PI / 2f);
                // A long segment runs from an inner vertex to an outer one, so its start uses the
                // inner values and its end the outer ones; a short segment is the reverse.
                float cp1Roundedness = longSegment ? innerRoundedness : outerRoundedness;
                float cp2Roundedness = longSegment ? outerRoundedness : innerRoundedness;
                float cp1Radius = longSegment ? innerRadius : outerRadius;
                float cp2Radius = longSegment ? outerRadius : innerRadius;
                float cp1x = cp1Radius * cp1Roundedness * POLYSTAR_MAGIC_NUMBER * (float) Math.cos(cp1Theta);
                float cp1y = cp1Radius * cp1Roundedness * POLYSTAR_MAGIC_NUMBER * (float) Math.sin(cp1Theta);
                float cp2x = cp2Radius * cp2Roundedness * POLYSTAR_MAGIC_NUMBER * (float) Math.cos(cp2Theta);
                float cp2y = cp2Radius * cp2Roundedness * POLYSTAR_MAGIC_NUMBER * (float) Math.sin(cp2Theta);
                // The arms touching the partial tip, at the start of the first edge and the end of
                // the last, are scaled by the fraction, so a half point has half-length arms
                // there.
                if (partialPointAmount != 0) {
                    if (i == 0) {
                        cp1x *= partialPointAmount;
                        cp1y *= partialPointAmount;
                    } else if (i == numPoints - 1) {
                        cp2x *= partialPointAmount;
                        cp2y *= partialPointAmount;
                    }
                }
                path.cubicTo(previousX - cp1x, previousY - cp1y, x + cp2x, y + cp2y, x, y);
            }
            currentAngle += dTheta;
            longSegment = !longSegment;
        }

        // The outline is built around the origin and only then shifted by the animated position.
        PointF position = positionAnimation.getValue();
        path.offset(position.x, position.y);
    }

    private void createPolygonPath() {
        // The fraction is dropped, so 5.9 gives five sides; zero or fewer leaves the path empty,
        // yet getPath still closes and trims it.
        int numPoints = (int) Math.floor(pointsAnimation.getValue());
        if (numPoints <= 0) {
            return;
        }
        double currentAngle = startAngle();
        float anglePerPoint = (float) (2 * Math.PI / numPoints);
        float radius = outerRadiusAnimation.getValue();
        float roundedness = outerRoundednessAnimation == null ? 0f : outerRoundednessAnimation.getValue() / 100f;
        float x = (float) (radius * Math.cos(currentAngle));
        float y = (float) (radius * Math.sin(currentAngle));
        path.moveTo(x, y);
        // Running i up to numPoints ends on the start vertex again: three sides with no rotation
        // put vertices at -90, 30, 150 and 270 degrees.
        for (int i = 1; i <= numPoints; i++) {
            currentAngle += anglePerPoint;
            float previousX = x;
            float previousY = y;
            x = (float) (radius * Math.cos(currentAngle));
            y = (float) (radius * Math.sin(currentAngle));
            // Only outer roundedness applies, and every arm has the same length because all
            // vertices share one radius.
            if (roundedness == 0) {
                path.lineTo(x, y);
            } else {
                float cp1Theta = (float) (Math.atan2(previousY, previousX) - Math.PI / 2f);
                float cp2Theta = (float) (Math.atan2(y, x) - Math.PI / 2f);
                float cp1x = radius * roundedness * POLYGON_MAGIC_NUMBER * (float) Math.cos(cp1Theta);
                float cp1y = radius * roundedness * POLYGON_MAGIC_NUMBER * (float) Math.sin(cp1Theta);
                float cp2x = radius * roundedness * POLYGON_MAGIC_NUMBER * (float) Math.cos(cp2Theta);
                float cp2y = radius * roundedness * POLYGON_MAGIC_NUMBER * (float) Math.sin(cp2Theta);
                path.cubicTo(previousX - cp1x, previousY - cp1y, x + cp2x, y + cp2y, x, y);
            }
        }
        PointF position = positionAnimation.getValue();
        path.offset(position.x, position.y);
    }

    @Override
    public String getName() {
        return name;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        // Only points, rotation, position and the two radii can be overridden, matched by
        // identity; roundedness, other properties, and a rotation or inner radius whose animation
        // is absent are ignored.
        BaseKeyframeAnimation animation = null;
        if (property == AnimatableProperties.POLYSTAR_POINTS) {
            animation = pointsAnimation;
        } else if (property == AnimatableProperties.POLYSTAR_ROTATION) {
            animation = rotationAnimation;
        } else if (property == AnimatableProperties.POSITION) {
            animation = positionAnimation;
        } else if (property == AnimatableProperties.POLYSTAR_INNER_RADIUS) {
            animation = innerRadiusAnimation;
        } else if (property == AnimatableProperties.POLYSTAR_OUTER_RADIUS) {
            animation = outerRadiusAnimation;
        }
        if (animation != null) {
            animation.setValueCallback(callback);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        Utils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}
