/*
 * Drives AppActivity under Robolectric through JsbBridgeWrapper as the script would. Each test
 * dispatches script events and runs the main looper so that posted work finishes. It then checks
 * the reply the app sent back, or the state left in CFGameHelper and the game layout.
 */
package com.cocos.game;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cocos.lib.JsbBridgeWrapper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    private AppActivity activity;
    /**
     * The wrapper is a singleton shared with the app, so messages from earlier tests stay in its
     * outgoing list until cleared.
     */
    private final JsbBridgeWrapper bridge = JsbBridgeWrapper.getInstance();

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        bridge.sentToScript().clear();
    }

    /**
     * Fails if no listener takes the event, then idles the main looper so that handlers posted to
     * it run. It returns the last reply as "event argument", or null when none was sent. The list
     * is cleared, so the next call sees only its own replies.
     */
    private String send(String event, String arg) {
        assertTrue(bridge.dispatchEventToNative(event, arg));
        shadowOf(Looper.getMainLooper()).idle();
        List<String[]> sent = bridge.sentToScript();
        // Only the last message counts: replies [a, x] then [b, y] give "b y".
        String answer = sent.isEmpty() ? null : sent.get(sent.size() - 1)[0] + " " + sent.get(sent.size() - 1)[1];
        sent.clear();
        return answer;
    }

    @Test
    public void scriptSettingsReachTheHelper() {
        send("setUserId", "u42");
        send("resetChannel", "c7");
        send("languageInfo", "fr");
        assertEquals("u42", CFGameHelper.getInstance().userId);
        assertEquals("c7", CFGameHelper.getInstance().channelId);
        assertEquals("fr", CFGameHelper.getInstance().currentLanguage);
        // The expected text is built from the helper's own GAID field, so the reply must carry
        // exactly that field's value.
        assertEquals("getGAIDBack " + CFGameHelper.getInstance().GAID, send("getGAID", ""));
        assertEquals("getShowAdTypeBack 1", send("getShowAdType", ""));
    }

    @Test
    public void appConfigAnswersTheManifestValues() throws Exception {
        String answer = send("getAppConfig", "");
        assertTrue(answer, answer.startsWith("getAppConfigBack "));
        JSONObject config = new JSONObject(answer.substring("getAppConfigBack ".length()));
        assertEquals("com.cocos.game", config.getString("packageName"));
        assertEquals(1001, config.getInt("channel"));
        assertEquals(1, config.getInt("platformId"));
        assertEquals("1.0.0", config.getString("version"));
        assertEquals(false, config.getBoolean("apkIsOffLine"));
    }

    @Test
    public void loginInfoIsSavedAndReadBack() throws Exception {
        String before = send("getLoginJiamiInfo", "");
        // Before any save, the reply already holds the loginInfo key, set to an empty string.
        assertEquals("", new JSONObject(before.substring("getLoginJiamiInfoBack ".length())).getString("loginInfo"));
        send("saveLoginInfo", "token=abc");
        String after = send("getLoginJiamiInfo", "");
        assertEquals("token=abc", new JSONObject(after.substring("getLoginJiamiInfoBack ".length())).getString("loginInfo"));
    }

    @Test
    public void trackerInfoCarriesItsThreeValues() throws Exception {
        // Called directly rather than through send; the message is read back with no looper idle,
        // so it is already in the list when the call returns.
        CFCocosHelper.sendTrackerMsgToCocos("net", "11", "spring");
        String[] message = bridge.sentToScript().get(0);
        assertEquals("trackerInfoBack", message[0]);
        JSONObject json = new JSONObject(message[1]);
        assertEquals("net", json.getString("network"));
        assertEquals("11", json.getString("campaignId"));
        assertEquals("spring", json.getString("campaignName"));
    }

    @Test
    public void badJsonGivesAnEmptyMap() {
        // Unparseable JSON gives an empty map rather than an exception.
        assertTrue(CFGameHelper.jsonToMap("{not json").isEmpty());
    }

    @Test
    public void cf1ViewIsClosedByTheScript() {
        FrameLayout screen = activity.getGameLayout();
        // After setup, the game layout holds exactly one child, and colseCF1View removes it.
        assertEquals(1, screen.getChildCount());
        send("colseCF1View", "");
        assertEquals(0, screen.getChildCount());
        send("checkAndRequestPermission", "");
        // checkAndRequestPermission sets the helper's static isCheckPermission flag.
        assertTrue(CFGameHelper.isCheckPermission);
    }

    @Test
    public void nativeAdsShowAtTheirSceneSideAndClose() {
        FrameLayout screen = activity.getGameLayout();
        // The CF1 view is removed first, so the layout then holds only the ad views this test
        // adds.
        send("colseCF1View", "");
        send("displayNativeAd", "nb_hall");
        send("displayNativeAd", "nt_level");
        // The unknown scene adds no view: nb_hall sits at the bottom and nt_level at the top, in
        // the order they were displayed.
        send("displayNativeAd", "no_such_scene");
        assertEquals(List.of(Gravity.BOTTOM, Gravity.TOP), gravities(screen));
        // Closing nb_hall removes only its own view, and nt_level stays.
        send("closeNativeAd", "nb_hall");
        assertEquals(List.of(Gravity.TOP), gravities(screen));
    }

    /**
     * Reads each child's gravity in child order; the cast assumes every child carries
     * FrameLayout.LayoutParams.
     */
    private static List<Integer> gravities(FrameLayout screen) {
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < screen.getChildCount(); i++) {
            View child = screen.getChildAt(i);
            result.add(((FrameLayout.LayoutParams) child.getLayoutParams()).gravity);
        }
        return result;
    }
}
