/*
 * Robolectric tests of the interstitial flow, driven from the script bridge through AdTestApp. A
 * displayInterAd message makes the SDK request an ad from the local server and open a page
 * activity. The page's intent carries the registry key of its InterstitialAdSession, and
 * AdPageHost plays, taps and closes that page. The outcome reaches the script as
 * displayInterAdBack, holding either the shown flag with placement and scene or a failure code and
 * message. Each test gets a fresh AdTestApp, and its server is stopped afterwards.
 */
package com.kwai.network.core;

import android.app.Activity;
import android.content.Intent;

import com.cocos.game.AdPageHost;
import com.kwai.network.sdk.constant.KwaiError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    private AdTestApp app;

    @Before
    public void startApp() throws Exception {
        app = new AdTestApp();
    }

    @After
    public void stopServer() {
        app.server.stop();
    }

    /** The tap on the creative's "AD" node runs its trigger: the landing page opens and the listener hears the click. */
    @Test
    public void interstitialIsShownTappedAndClosedThenTheScriptHears() throws Exception {
        // The request must carry the placement as tagId and KN_INTERSTITIAL as the ad type.
        app.send("displayInterAd", "{\"placementId\":\"p-inter\",\"sceneName\":\"level_end\"}");
        ActivityController<Activity> page = app.page();
        String request = app.received(AdTestApp.AD_PATH);
        assertTrue(request, request.contains("\"tagId\":\"p-inter\"") && request.contains("\"adType\":\"KN_INTERSTITIAL\""));
        // Waits for the /track request with action=1301 before the page is inspected.
        app.received("/track?action=1301&");
        // The session key travels in the page intent's fragment-args bundle. While the page is
        // open, the registry must resolve it to an InterstitialAdSession.
        String key = page.getIntent().getBundleExtra("key_fragment_args").getString("key_interstitial_data");
        assertNotNull(AdRegistry.find(key, InterstitialAdSession.class));

        AdPageHost.play(page.get());
        // Playing alone must not log a click.
        assertTrue(ShadowLog.getLogsForTag("CF-AppActivity").stream().noneMatch(log -> log.msg.contains("clicked")));
        Intent landing = AdPageHost.tapAd(page.get());
        assertEquals(Intent.ACTION_VIEW, landing.getAction());
        // The landing URL is on the local server's loopback host, under /landing/ followed by
        // digits.
        assertTrue(landing.getDataString(), landing.getDataString().matches("http://127\\.0\\.0\\.1:\\d+/landing/\\d+"));
        assertTrue(ShadowLog.getLogsForTag("CF-AppActivity").stream().anyMatch(log -> log.msg.equals("interstitial ad clicked")));
        AdPageHost.close(page);
        // Closing the page sends displayInterAdBack with shown true and the placement and scene
        // from the request.
        JSONObject back = app.answer("displayInterAdBack");
        assertTrue(back.getBoolean("shown"));
        assertEquals("p-inter", back.getString("placementId"));
        assertEquals("level_end", back.getString("sceneName"));
        // The loader's release takes the page's session out of the registry.
        assertNull(AdRegistry.find(key, InterstitialAdSession.class));
    }

    @Test
    public void notReadyAdIsNotShownAndFailedLoadsReachTheScript() throws Exception {
        // An ad whose page data is not an interstitial's is loaded but not ready.
        app.server.answer(AdTestApp.AD_PATH, 200, "{\"status\":200,\"message\":\"ok\",\"data\":{\"adInfoList\":"
                + "[{\"creativeId\":5,\"knPackInfo\":{\"riaidBase64Str\":\"YWxsaWFuY2VfcmV3YXJk\"}}]}}");
        app.send("displayInterAd", "{\"placementId\":\"p-inter\"}");
        JSONObject back = app.answer("displayInterAdBack");
        assertFalse(back.getBoolean("shown"));
        // The result is not shown and carries INTERNAL_ERROR's code. No activity is started.
        assertEquals(KwaiError.INTERNAL_ERROR.getCode(), back.getInt("code"));
        assertNull(shadowOf(app.activity).getNextStartedActivity());

        // A 500 from the ad endpoint gives NETWORK_ERROR's code and message.
        app.server.answer(AdTestApp.AD_PATH, 500, "");
        app.send("displayInterAd", "{\"placementId\":\"p-inter\"}");
        back = app.answer("displayInterAdBack");
        assertFalse(back.getBoolean("shown"));
        assertEquals(KwaiError.NETWORK_ERROR.getCode(), back.getInt("code"));
        assertEquals(KwaiError.NETWORK_ERROR.getMsg(), back.getString("msg"));
    }
}
