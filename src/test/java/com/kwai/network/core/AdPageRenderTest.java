/*
 * Builds a creative from hand-encoded protobuf bytes, renders it with NodeFactory into Android
 * views, and checks the resulting sizes, positions, colors and click behaviour. It also checks
 * that a conversion with nothing to open is reported. Finally it runs the whole reward page
 * through AdTestApp against a local ad server. GraphicsMode NATIVE makes the views draw real
 * pixels, which the last test samples from a bitmap. pb, varint and size produce the bytes, and
 * creative base64-encodes them in the form the server sends as riaidBase64Str.
 */
package com.kwai.network.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cocos.game.AdPageHost;
import com.kuaishou.commercial.utility.ioc.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVibrator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ad page's creative: a riaid node tree built into views by the render engine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdPageRenderTest {
    /**
     * ROW_COLOR matches the "#FF3A4A7A" given to the creative's row; IMAGE_COLOR fills the PNG
     * served as the creative's image.
     */
    private static final int ROW_COLOR = 0xFF3A4A7A;
    private static final int IMAGE_COLOR = 0xFF30C060;
    private final Context context = RuntimeEnvironment.getApplication();

    /** A protobuf message from (field number, value) pairs: Integer/Boolean varint, Float fixed32, String/byte[] bytes. */
    private static byte[] pb(Object... fields) {
        // Each pair becomes a tag (field << 3 | wire type) followed by a payload. Float uses wire
        // type 5 and four little-endian bytes, and Integer/Boolean use type 0 and a varint. String
        // and byte[] use type 2, a length varint and the raw bytes. Nested messages are passed as
        // the byte[] of an inner pb call. An odd argument count overruns the array, and any other
        // value type fails the byte[] cast.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < fields.length; i += 2) {
            int field = (Integer) fields[i];
            Object value = fields[i + 1];
            if (value instanceof Float) {
                varint(out, field << 3 | 5);
                int bits = Float.floatToIntBits((Float) value);
                for (int b = 0; b < 4; b++) {
                    // write keeps only the low 8 bits, so shifts of 0, 8, 16 and 24 emit the float
                    // low byte first: 1.0f (0x3F800000) gives 00 00 80 3F.
                    out.write(bits >> 8 * b);
                }
            } else if (value instanceof Integer || value instanceof Boolean) {
                varint(out, field << 3);
                // A Boolean is written as the varint 1 for true and 0 for false.
                varint(out, value instanceof Boolean ? ((Boolean) value ? 1 : 0) : (Integer) value);
            } else {
                byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
                varint(out, field << 3 | 2);
                varint(out, bytes.length);
                out.write(bytes, 0, bytes.length);
            }
        }
        return out.toByteArray();
    }

    /**
     * Writes 7 bits per byte, lowest group first, with the top bit set on every byte but the last;
     * 300 becomes 0xAC 0x02. The unsigned shift lets a negative value end the loop too, after five
     * bytes.
     */
    private static void varint(ByteArrayOutputStream out, int value) {
        while ((value & ~0x7F) != 0) {
            out.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    /**
     * A two-field message holding a size type code and a float dp value; creative passes
     * SizeValue.MATCH_PARENT with 0, or 1 with the dp sizes its javadoc lists.
     */
    private static byte[] size(int type, float dp) {
        return pb(1, type, 2, dp);
    }

    /**
     * The creative: a column (named as the reward riaid) holding a scrolling row (padding 8) of a
     * 170x40 text and a 60x60 image (margins 4, click trigger key 7), then a scroll container 100 high
     * holding an 80 high text and a 50x80 shape (margins 10 above, shape 20 left), taller than it.
     * Its trigger table holds key 7: a condition trigger whose group vibrates only once "watched" is "1".
     */
    static String creative(String imageUrl) {
        // Leaves are built first, and containers embed them as repeated field 6, so the byte
        // arrays nest the same way the node tree does.
        byte[] match = size(SizeValue.MATCH_PARENT, 0f);
        byte[] text = pb(1, 4, 2, 3, 3, pb(3, size(1, 170f), 4, size(1, 40f), 10, pb(1, 4f, 3, 4f)),
                5, pb(24, pb(1, pb(1, 20f), 6, "#FFFFFF", 11, "Watch to earn")));
        byte[] image = pb(1, 5, 2, 4, 3, pb(3, size(1, 60f), 4, size(1, 60f), 10, pb(1, 4f, 3, 4f)),
                5, pb(3, "#FFE0A030", 14, imageUrl), 9, pb(1, pb(1, 7)));
        byte[] row = pb(1, 10, 2, 2, 3, pb(3, match, 9, pb(1, 8f, 2, 8f, 3, 8f, 4, 8f)),
                5, pb(3, "#FF3A4A7A", 23, true), 6, text, 6, image);
        byte[] note = pb(1, 4, 2, 6, 3, pb(3, match, 4, size(1, 80f), 10, pb(2, 10f)),
                5, pb(24, pb(6, "#FFFFFF", 11, "50 coins when the video ends")));
        byte[] shape = pb(1, 12, 2, 7, 3, pb(3, size(1, 50f), 4, size(1, 80f), 10, pb(1, 20f, 2, 10f)),
                5, pb(20, "#FFFF4040"));
        byte[] scroll = pb(1, 10, 2, 5, 3, pb(3, match, 4, size(1, 100f)), 5, pb(3, "#FF204030", 22, true),
                6, note, 6, shape);
        // NO_WRAP leaves out line breaks, so the text can sit inside the JSON string that the last
        // test serves.
        return Base64.encodeToString(pb(1, 3, 2, 1, 3, pb(3, match), 5, pb(3, "#FF1E2A4A"),
                6, row, 6, scroll, 7, "alliance_reward_page",
                11, pb(2, 7, 4, pb(1, 2, 2, pb(1, pb(1, "watched", 2, "1")), 3, pb(15, new byte[0])))), Base64.NO_WRAP);
    }

    /**
     * Expected pixel values go through the same Utils.dpToPx conversion with the application's
     * display metrics.
     */
    private int dp(float value) {
        return Utils.dpToPx(context, value);
    }

    @Test
    public void aNodeTreeBuildsRowsAndScrollingColumnsOfTheExpectedSizesAndPlaces() {
        FrameLayout page = new FrameLayout(context);
        // render attaches the built views to page and returns the root node; the empty image url
        // means this test checks layout only.
        Node<?> root = NodeFactory.render(page, new ComponentFactory(null), creative(""), new TriggerRunner());
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Measures and lays out at exactly the display width and 400 dp, as a parent would, so
        // getWidth, getTop and getLeft hold real values.
        page.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dp(400), View.MeasureSpec.EXACTLY));
        page.layout(0, 0, width, dp(400));

        HorizontalLayout row = (HorizontalLayout) root.children.get(0);
        ScrollContainer scroll = (ScrollContainer) root.children.get(1);
        TextLayerImpl text = (TextLayerImpl) row.children.get(0);
        ImageNode image = (ImageNode) row.children.get(1);
        // The row: padding 8 + the taller child (60); the column: row + scroll container (100).
        assertEquals(width, root.getView().getWidth());
        // The column's height is the row (8 + 60 + 8 dp) plus the scroll container's 100 dp.
        assertEquals(2 * dp(8) + dp(60) + dp(100), root.getView().getHeight());
        assertEquals(2 * dp(8) + dp(60), row.getView().getHeight());
        assertEquals("Watch to earn", text.textView.getText().toString());
        assertEquals(dp(170), text.textView.getWidth());
        assertEquals(dp(40), text.textView.getHeight());
        assertEquals(dp(60), image.imageView.getWidth());
        // Left to right inside the row's padding, each child after the previous one and its margins.
        assertEquals(dp(8), row.contentLayout.getLeft());
        assertEquals(dp(4), text.textView.getLeft());
        // The image's left edge is the text's left margin 4, its width 170 and right margin 4,
        // plus the image's own left margin 4, measured inside contentLayout.
        assertEquals(dp(4) + dp(170) + dp(4) + dp(4), image.imageView.getLeft());
        // The row's background color sits on its scrollView, not on contentLayout.
        assertEquals(ROW_COLOR, ((ColorDrawable) row.scrollView.getBackground()).getColor());

        // The scroll container sits under the row, 100 high; its content (10 + 80 + 10 + 80) is
        // taller and stacks top to bottom.
        assertEquals(2 * dp(8) + dp(60), scroll.getView().getTop());
        assertEquals(dp(100), scroll.scrollView.getHeight());
        // The content is 10 + 80 for the note and 10 + 80 for the shape, 180 dp in all, more than
        // the 100 dp window.
        assertEquals(2 * dp(10) + 2 * dp(80), scroll.container.getHeight());
        View note = scroll.children.get(0).getView();
        View shape = scroll.children.get(1).getView();
        assertEquals(width, note.getWidth());
        assertEquals(dp(10), note.getTop());
        // The shape's top is the note's top margin 10, plus its height 80, plus the shape's own
        // top margin 10.
        assertEquals(dp(100), shape.getTop());
        assertEquals(dp(20), shape.getLeft());
        assertEquals(dp(50), shape.getWidth());
    }

    @Test
    public void riaidWithoutANodeTreeRendersNothing() {
        FrameLayout page = new FrameLayout(context);
        // Valid base64 of a plain name with no tree, an empty string and invalid base64 each make
        // render return null and add no view to the page.
        String name = Base64.encodeToString("alliance_reward".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertNull(NodeFactory.render(page, new ComponentFactory(null), name, new TriggerRunner()));
        assertNull(NodeFactory.render(page, new ComponentFactory(null), "", new TriggerRunner()));
        assertNull(NodeFactory.render(page, new ComponentFactory(null), "%%", new TriggerRunner()));
        assertEquals(0, page.getChildCount());
    }

    /**
     * A click on the rendered image runs its click trigger's action keys [7] through the page's
     * TriggerRunner, which holds the creative's trigger table.
     */
    @Test
    public void aClickRunsItsTriggerWhoseActionRunsOnlyWhenItsConditionHolds() {
        // The context is set on ServiceManager before any click runs a trigger action.
        ServiceManager.setContext(context);
        TriggerRunner runner = new TriggerRunner();
        Node<?> root = NodeFactory.render(new FrameLayout(context), new ComponentFactory(null), creative(""), runner);
        // The image is the row's second child; its click listener comes from its click trigger key
        // 7.
        View image = root.children.get(0).children.get(1).getView();

        ShadowVibrator vibrator = shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(image.performClick());
        // With "watched" unset, the condition fails and nothing vibrates, yet performClick returns
        // true because a listener is attached.
        assertFalse(vibrator.isVibrating());

        // Writing into the runner's string store sets the value that the trigger's condition
        // compares with "1".
        runner.context.stringStore.values.put("watched", "0");
        image.performClick();
        assertFalse(vibrator.isVibrating());

        runner.context.stringStore.values.put("watched", "1");
        image.performClick();
        assertTrue(vibrator.isVibrating());
        // When the condition holds, the action vibrates for 100 ms.
        assertEquals(100, vibrator.getMilliseconds());

        // The root has no click trigger, so its view takes no clicks.
        assertFalse(root.getView().hasOnClickListeners());
    }

    /** A conversion that names neither a landing url nor a deeplink opens nothing and is reported. */
    @Test
    public void aConversionWithNothingToOpenIsReportedAsFailed() {
        // The reporter queue is static state shared across tests, so it is cleared to make item 0
        // this conversion's report.
        ApmReporter.queue.clear();
        new ConversionEventConsumer(context, "track-1", 5, null).onConversionEvent(new ConversionEvent());
        // No activity is started when there is nothing to open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String item = ApmReporter.queue.items.get(0).value;
        assertTrue(item, item.contains("alliance_open_land_page_failed") && item.contains("url and deeplink are empty"));
    }

    /** The reward page as the app shows it: the creative over the ad's video; the video's end is tracked. */
    @Test
    public void theRewardPageShowsTheCreativeAndReportsTheVideosEnd() throws Exception {
        // Stopping the server in finally keeps a failed assertion from leaving its port open for
        // later tests.
        AdTestApp app = new AdTestApp();
        try {
            File picture = new File(context.getCacheDir(), "creative-image.png");
            Bitmap square = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            square.eraseColor(IMAGE_COLOR);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                square.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            String base = "http://127.0.0.1:" + app.server.port();
            // The server answers the ad request with one ad: a tracking url for action 23 and the
            // creative as riaidBase64Str, with every url pointing back at the local server.
            app.server.answer(AdTestApp.AD_PATH, 200, """
                    {"status":200,"message":"ok","data":{"adInfoList":[{"creativeId":77,"price":"1.5",
                    "adTrackInfo":[{"actionType":23,"adTrackUrl":[{"url":"%s/track?action=23&creativeId=77"}]}],
                    "knPackInfo":{"riaidBase64Str":"%s","videoInfo":{"width":720,"height":1280,
                    "cdn":{"url":"%s/video/77.mp4"}}}}]}}""".formatted(base, creative("file://" + picture), base));
            app.send("displayVideoAd", "{\"placementId\":\"p-video\"}");
            // Waits until the app has started an activity, then has AdPageHost open it.
            ActivityController<Activity> page = app.page();
            ViewGroup content = page.get().findViewById(android.R.id.content);
            TextView title = find(content, "Watch to earn");
            assertTrue(title.isShown());
            ImageView image = find(content, ImageView.class);
            // The image loads asynchronously, so the test polls until its drawable is set.
            AdTestApp.await(() -> image.getDrawable() != null);

            View root = content.getChildAt(0);
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            // The drawn page is also saved as a PNG for viewing.
            try (FileOutputStream out = new FileOutputStream("/tmp/reward-page.png")) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The row's background at its top-left corner, the loaded image in the image's middle.
            assertEquals(ROW_COLOR, screen.getPixel(dp(2), dp(2)));
            int[] at = new int[2];
            image.getLocationInWindow(at);
            int[] origin = new int[2];
            root.getLocationInWindow(origin);
            // Subtracting the root's window origin turns window coordinates into bitmap
            // coordinates; adding 30 dp reaches the middle of the 60 dp image.
            assertEquals(IMAGE_COLOR, screen.getPixel(at[0] - origin[0] + dp(30), at[1] - origin[1] + dp(30)));

            AdPageHost.play(page.get());
            // Playing the video to its end sends the action-23 tracking request, which must carry
            // creativeId 77.
            assertTrue(app.received("/track?action=23&").contains("creativeId=77"));
            AdPageHost.close(page);
            // After the page closes, the displayVideoAd reply reports rewarded as true.
            assertTrue(app.answer("displayVideoAdBack").getBoolean("rewarded"));
        } finally {
            app.server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(View view, Object what) {
        if (what instanceof Class ? ((Class<?>) what).isInstance(view)
                : view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
