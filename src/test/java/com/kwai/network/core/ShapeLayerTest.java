/*
 * Exercises the vector animation classes by building layer models by hand, drawing a
 * LottieDrawable into a 200x200 bitmap and reading pixels back. The helpers make points, a solid
 * fill (a one-stop linear gradient at opacity 100), an ellipse and a 20x40 rectangle. layer()
 * wraps contents in a CompositionLayer named "Shape Layer" and installs it on the shared drawable,
 * replacing the previous one. The tests cover drawing and bounds, the order of fills and
 * transforms, key path wildcards and value callbacks, keyframe interpolation and frame ranges, the
 * repeater, and image asset handling; native graphics mode makes the drawn pixels real.
 */
package com.kwai.network.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeLayerTest {
    /**
     * Opaque colour; the value callback test compares its channels 0x20, 0x40 and 0xC0 after
     * blending.
     */
    private static final int FILL = 0xFF2040C0;
    /**
     * One drawable per test instance; each layer() call replaces its layer, so later draws show
     * only the newest layer.
     */
    private final LottieDrawable drawable = new LottieDrawable();

    private static AnimatablePointValue point(float x, float y) {
        return new AnimatablePointValue(new PointF(x, y));
    }

    private static ShapeFill fill(int color) {
        return new ShapeFill("Fill", ShapeFillType.LINEAR, Path.FillType.WINDING,
                new AnimatableColorValue(new GradientColor(new float[]{0f}, new int[]{color})),
                new AnimatableIntegerValue(100), point(0, 0), point(0, 0), null, null);
    }

    private static EllipseShape ellipse() {
        // Centre (25,25) and size 30x20, so it spans 10..40 x 15..35 in composition units.
        return new EllipseShape("Ellipse", point(25, 25), point(30, 20), false);
    }

    private static RectangleShape rect(float x, float y) {
        // The position is the centre: rect(70, 60) covers 60..80 x 40..80, and rect(10, 20) covers
        // 0..20 x 0..40.
        return new RectangleShape("Rect", point(x, y), point(20, 40), new AnimatableFloatValue(0f));
    }

    private CompositionLayer layer(TransformContent transform, ContentProvider... contents) {
        // The layer name is the first key that every key path below must match.
        CompositionLayer layer = new CompositionLayer(drawable,
                new LayerModel("Shape Layer", Arrays.asList(contents), transform));
        drawable.setLayer(layer);
        return layer;
    }

    private Bitmap draw() {
        // A new ARGB_8888 bitmap starts fully transparent, so a pixel value of 0 means nothing was
        // drawn there.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 200, 200);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static String keys(List<KeyPath> paths) {
        List<List<String>> keys = new ArrayList<>();
        for (KeyPath path : paths) {
            // Every resolved path must point at an element; the string then lists only the key
            // sequences, in resolution order.
            assertTrue(path.resolvedElement != null);
            keys.add(path.keys);
        }
        return keys.toString();
    }

    @Test
    public void shapeLayerFillsEllipseAndRectangleInsideItsBounds() {
        CompositionLayer layer = layer(null, ellipse(), rect(70, 60), fill(FILL));
        drawable.setCompositionSize(100, 100);
        Bitmap bitmap = draw();
        RectF bounds = new RectF();
        // The layer bounds are mapped through the drawable's matrix, which scales by 2 from the
        // 100x100 composition to the 200x200 bounds.
        layer.getBounds(bounds, drawable.matrix);

        // composition 100x100 drawn at 200x200: ellipse 20..80 x 30..70, rectangle 120..160 x 80..160, 1px margin
        assertEquals(new RectF(19, 29, 161, 161), bounds);
        assertEquals(FILL, bitmap.getPixel(50, 50));
        // (22,50) lies just inside the ellipse's left edge at x 20.
        assertEquals(FILL, bitmap.getPixel(22, 50));
        assertEquals(FILL, bitmap.getPixel(140, 120));
        // (100,50) falls in the gap between the ellipse, which ends at 80, and the rectangle,
        // which starts at 120.
        assertEquals(0, bitmap.getPixel(100, 50));
        int painted = 0;
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    painted++;
                    assertTrue(x + "," + y, bounds.contains(x, y));
                }
            }
        }
        // Lower bound on painted pixels: the ellipse box 60x40 times 3/4, under the ellipse's pi/4
        // share, plus the 40x80 rectangle, giving 1800 + 3200 = 5000.
        assertTrue(painted > 60 * 40 * 3 / 4 + 40 * 80);
    }

    @Test
    public void fillPaintsOnlyShapesBeforeItAndTransformsMoveAndFade() {
        // Moves its group by (100,100) and sets opacity 50.
        TransformContent moveAndHalve = new TransformContent(null, point(100, 100), null, null,
                new AnimatableIntegerValue(50), null, null, null, null);
        // Order matters: the first fill paints only the ellipse before it, the rectangle after it
        // stays unfilled, and the group's fill and transform apply only inside the group.
        layer(null, ellipse(), fill(FILL), rect(70, 60),
                new ShapeGroup("Group", Arrays.<ContentProvider>asList(ellipse(), fill(FILL), moveAndHalve)));
        Bitmap bitmap = draw();
        assertEquals(FILL, bitmap.getPixel(25, 25));
        assertEquals(0, bitmap.getPixel(70, 60));
        // The group ellipse is moved from (25,25) to (125,125) at opacity 50: 255 * 50 / 100 =
        // 127.5, read back as alpha 127.
        assertEquals(127, Color.alpha(bitmap.getPixel(125, 125)));

        // A layer transform with opacity 0 hides all of the layer's contents.
        layer(new TransformContent(null, null, null, null, new AnimatableIntegerValue(0), null, null, null, null),
                ellipse(), fill(FILL));
        assertEquals(0, draw().getPixel(25, 25));
    }

    @Test
    public void wildcardKeyPathResolvesContentsAndCallbackRecoloursFill() {
        layer(null, ellipse(), rect(70, 60), fill(FILL));
        // "*" matches exactly one level, so the result is the three direct contents in their
        // order.
        assertEquals("[[Shape Layer, Ellipse], [Shape Layer, Rect], [Shape Layer, Fill]]",
                keys(drawable.resolveKeyPath(new KeyPath("Shape Layer", "*"))));

        final List<Object> seen = new ArrayList<>();
        // "**" matches any depth, so this callback reaches the Fill.
        drawable.addValueCallback(new KeyPath("**", "Fill"), AnimatableProperties.OPACITY,
                (SimpleValueCallback<Integer>) frame -> {
                    // The start value passed in is the fill's own animated opacity, 100.
                    seen.add(frame.getStartValue());
                    return 50;
                });
        int pixel = draw().getPixel(25, 25);
        // Opacity 50 gives alpha 127, while the colour channels stay within 2 of FILL.
        assertEquals(127, Color.alpha(pixel));
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.blue(pixel) - 0xC0) <= 2
                && Math.abs(Color.green(pixel) - 0x40) <= 2 && Math.abs(Color.red(pixel) - 0x20) <= 2);
        assertEquals(100, seen.get(0));

        // Passing null through a different key path to the same Fill removes the callback, and the
        // fill paints at full opacity again.
        drawable.addValueCallback(new KeyPath("Shape Layer", "Fill"), AnimatableProperties.OPACITY, (ValueCallback<Integer>) null);
        assertEquals(FILL, draw().getPixel(25, 25));
    }

    @Test
    public void keyPathWildcardsStopAtTheirDepth() {
        layer(null, new ShapeGroup("Group", Arrays.<ContentProvider>asList(ellipse(), fill(FILL))), rect(70, 60));
        // A lone "*" stops at the layer and does not descend into it.
        assertEquals("[[Shape Layer]]", keys(drawable.resolveKeyPath(new KeyPath("*"))));
        assertEquals("[[Shape Layer, Group], [Shape Layer, Rect]]",
                keys(drawable.resolveKeyPath(new KeyPath("Shape Layer", "*"))));
        // "**" descends into the group to find its Ellipse; the rectangle is skipped because its
        // name does not match.
        assertEquals("[[Shape Layer, Group, Ellipse]]", keys(drawable.resolveKeyPath(new KeyPath("**", "Ellipse"))));
        // "*" matches Group and then Fill inside it; Rect has no child named Fill.
        assertEquals("[[Shape Layer, Group, Fill]]",
                keys(drawable.resolveKeyPath(new KeyPath("Shape Layer", "*", "Fill"))));
        assertEquals("[]", keys(drawable.resolveKeyPath(new KeyPath("Other Layer", "**"))));
        // The ellipse is not a direct child of the layer, so without a wildcard there is no match.
        assertEquals("[]", keys(drawable.resolveKeyPath(new KeyPath("Shape Layer", "Ellipse"))));
    }

    @Test
    public void scaleKeyframeInterpolatesAtItsProgress() {
        // Linear keyframe over progress 0..1 from (1,1) to (3,5).
        Keyframe<ScaleValue> pair = new Keyframe<>(new ScaleValue(1, 1), new ScaleValue(3, 5), new LinearInterpolator(), 0f, 1f);
        CompositionLayer layer = layer(new TransformContent(null, null,
                new AnimatableScaleValue(Collections.singletonList(pair)), null, null, null, null, null, null), rect(10, 20), fill(FILL));
        // At 0.25 the scale is 1 + 0.25 * 2 = 1.5 in x and 1 + 0.25 * 4 = 2 in y.
        drawable.setProgress(0.25f);
        ScaleValue scale = layer.transform.scale.getValue();
        assertEquals(1.5f, scale.scaleX, 0f);
        assertEquals(2f, scale.scaleY, 0f);
        RectF bounds = new RectF();
        // An identity matrix, so the bounds show only the layer's own scale: 20 * 1.5 = 30 and 40
        // * 2 = 80, plus a 1px margin.
        layer.getBounds(bounds, new Matrix());
        // rectangle 0..20 x 0..40 scaled by 1.5 x 2
        assertEquals(new RectF(-1, -1, 31, 81), bounds);

        // A keyframe with a null end value cannot be interpolated, so getValue throws.
        BaseKeyframeAnimation<ScaleValue, ScaleValue> noEnd = new AnimatableScaleValue(Collections.singletonList(
                new Keyframe<ScaleValue>(new ScaleValue(1, 1), null, new LinearInterpolator(), 0f, 1f))).createAnimation();
        try {
            noEnd.getValue();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Missing values for keyframe.", e.getMessage());
        }
    }

    @Test
    public void keyframesFollowFrameRangeEasingAndCallbacks() {
        // Frames 10..20 go linearly from 0 to 10; frames 20..30 go from 10 to 40 with
        // acceleration.
        BaseKeyframeAnimation<Float, Float> rotation = new AnimatableFloatValue(Arrays.asList(
                new Keyframe<>(0f, 10f, new LinearInterpolator(), 10f, 20f),
                new Keyframe<>(10f, 40f, new AccelerateInterpolator(), 20f, 30f))).createAnimation();
        // With the range 0..40, progress p is frame 40p: 0 is before the first keyframe and gives
        // 0; 0.375 is frame 15, halfway through the first, giving 5; 0.625 is frame 25, where the
        // accelerate curve gives 0.5 squared = 0.25, so 10 + 0.25 * 30 = 17.5; 1 is past the end
        // and gives 40.
        rotation.setFrameRange(0f, 40f);
        float[][] expected = {{0f, 0f}, {0.375f, 5f}, {0.625f, 17.5f}, {1f, 40f}};
        for (float[] at : expected) {
            rotation.setProgress(at[0]);
            assertEquals("at " + at[0], at[1], rotation.getValue(), 1e-4f);
        }

        rotation.setValueCallback(new ValueCallback<Float>() {
            @Override
            public Float getValue(FrameInfo<Float> frame) {
                // Returning null falls back to the animated value, which happens only for the
                // keyframe ending at frame 30.
                return frame.getEndFrame() == 30f ? null : -1f;
            }
        });
        // Progress is still 1, inside the last keyframe (end frame 30), so the callback returns
        // null and the animated value 40 is kept.
        assertEquals(40f, rotation.getValue(), 0f);
        // 0.4 is frame 16, inside the first keyframe, so the callback's -1 is used.
        rotation.setProgress(0.4f);
        assertEquals(-1f, rotation.getValue(), 0f);
    }

    @Test
    public void repeaterDrawsCopiesOfThePathBeforeIt() {
        List<BezierData> triangle = new ArrayList<>();
        // Each in and out control point equals its vertex, so the edges are straight; the
        // hypotenuse is the line x + y = 40.
        for (PointF p : new PointF[]{new PointF(10, 10), new PointF(30, 10), new PointF(10, 30)}) {
            triangle.add(new BezierData(p, p, p));
        }
        // Each copy is moved 40 further in x than the previous one.
        TransformContent step = new TransformContent(null, point(40, 0), null, null, null, null, null, null, null);
        // Three copies with offset 0 are drawn at x offsets 0, 40 and 80.
        layer(null, new ShapeModel("Path", new AnimatableShapeValue(new ShapeValue(triangle, true))), fill(FILL),
                new RepeaterModel("Repeater", new AnimatableFloatValue(3f), new AnimatableFloatValue(0f), step));
        Bitmap bitmap = draw();
        for (int copy = 0; copy < 4; copy++) {
            // (14,14) lies inside each triangle because 14 + 14 < 40, and the fourth position at x
            // 134 is empty; (28,28) lies past every hypotenuse.
            assertEquals("copy " + copy, copy < 3 ? FILL : 0, bitmap.getPixel(14 + 40 * copy, 14));
            assertEquals(0, bitmap.getPixel(28 + 40 * copy, 28));
        }
    }

    @Test
    public void imageAssetBitmapIsKeptAndHandedOut() {
        ImageAsset asset = new ImageAsset("image_0", "img_0.png", 4, 4);
        Map<String, ImageAsset> images = new HashMap<>();
        images.put("image_0", asset);
        ImageAssetManager manager = new ImageAssetManager(new View(RuntimeEnvironment.getApplication()),
                "images", null, images);
        // A trailing slash is appended to the folder name.
        assertEquals("images/", manager.imagesFolder);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // setBitmap returns the bitmap it was given and also stores it on the asset.
        assertSame(bitmap, manager.setBitmap("image_0", bitmap));
        assertSame(bitmap, manager.images.get("image_0").bitmap);
        // Recycling frees each bitmap and clears the reference the asset holds.
        manager.recycleImages();
        assertTrue(bitmap.isRecycled());
        assertNull(asset.bitmap);

        // a drawable outside any view has no context: the assets are not taken
        ImageAssetManager detached = new ImageAssetManager(drawable.getCallback(), "images/", null, images);
        assertTrue(detached.images.isEmpty());
        assertNull(detached.context);
    }
}
