/*
 * Plays reward video ads end to end through AdTestApp: each test sends an event the way the game
 * script would, drives the ad page with AdPageHost, then reads the answer the script gets back.
 * The first tests follow the reward and tracking flow, an early close and load failures as they
 * reach the script. The last one creates a loader directly through ServiceManager to check that a
 * bad bid floor and a second load are both refused without any ad request. startApp builds a fresh
 * AdTestApp for each test, and stopServer stops its server.
 */
package com.kwai.network.core;

import android.app.Activity;
import android.content.Intent;

import com.cocos.game.AdPageHost;
import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.sdk.constant.KwaiError;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest;
import com.kwai.network.sdk.loader.business.reward.service.IKwaiRewardAdService;
import com.kwai.network.sdk.loader.common.KwaiAdRequest;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoadListener;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {
    private AdTestApp app;

    @Before
    public void startApp() throws Exception {
        app = new AdTestApp();
    }

    @After
    public void stopServer() {
        app.server.stop();
    }

    @Test
    public void videoAdWatchedToTheEndEarnsTheRewardAndTellsTheScript() throws Exception {
        // sceneId and sceneName are not used for loading; they come back unchanged in
        // displayVideoAdBack, as checked below.
        app.send("displayVideoAd", "{\"placementId\":\"p-video\",\"sceneId\":\"7\",\"sceneName\":\"revive\"}");
        ActivityController<Activity> page = app.page();
        String request = app.received(AdTestApp.AD_PATH);
        // The ad request body carries the placement as tagId together with the reward-video ad
        // type.
        assertTrue(request, request.contains("\"tagId\":\"p-video\"") && request.contains("\"adType\":\"KN_REWARD_VIDEO\""));
        // Tracking calls are told apart by their action query parameter: 1301 here, then 23 and
        // 400 after the page closes.
        app.received("/track?action=1301&");

        // The video is played to its end, and reaching the end is what earns the reward.
        AdPageHost.play(page.get());
        // The tap on the ad opens its landing page; the reward page passes no listener for the click.
        assertEquals(Intent.ACTION_VIEW, AdPageHost.tapAd(page.get()).getAction());
        assertTrue(ShadowLog.getLogsForTag("CF-AppActivity").stream().noneMatch(log -> log.msg.contains("clicked")));
        // Closing the page is what sends displayVideoAdBack to the script.
        AdPageHost.close(page);
        JSONObject back = app.answer("displayVideoAdBack");
        assertTrue(back.getBoolean("rewarded"));
        assertEquals("p-video", back.getString("placementId"));
        assertEquals("7", back.getString("sceneId"));
        assertEquals("revive", back.getString("sceneName"));
        app.received("/track?action=23&");
        // The action 400 tracking URL must have its __PLAY_TIME__ placeholder filled in before it
        // is sent.
        assertFalse(app.received("/track?action=400&").contains("__PLAY_TIME__"));
    }

    @Test
    public void pageClosedBeforeTheEndEarnsNothing() throws Exception {
        // An argument that is not JSON still opens the page; the answer then carries an empty
        // placement id.
        app.send("displayVideoAd", "not json");
        AdPageHost.close(app.page());
        JSONObject back = app.answer("displayVideoAdBack");
        assertFalse(back.getBoolean("rewarded"));
        assertEquals("", back.getString("placementId"));
        // An early close is not an error, so the answer has no code field.
        assertFalse(back.has("code"));
    }

    @Test
    public void failedLoadsReachTheScriptWithTheirError() throws Exception {
        // An empty adInfoList counts as no fill: the load fails with NO_FILL and no ad page is
        // started.
        app.server.answer(AdTestApp.AD_PATH, 200, "{\"status\":200,\"message\":\"ok\",\"data\":{\"adInfoList\":[]}}");
        app.send("displayVideoAd", "{\"placementId\":\"p-video\"}");
        JSONObject back = app.answer("displayVideoAdBack");
        assertFalse(back.getBoolean("rewarded"));
        assertEquals(KwaiError.NO_FILL.getCode(), back.getInt("code"));
        assertEquals(KwaiError.NO_FILL.getMsg(), back.getString("msg"));
        assertNull(shadowOf(app.activity).getNextStartedActivity());

        // For a 400 the server's message (here the HTTP reason) is the one the script gets.
        app.server.answer(AdTestApp.AD_PATH, 400, "");
        app.send("displayVideoAd", "{\"placementId\":\"p-video\"}");
        back = app.answer("displayVideoAdBack");
        assertEquals(KwaiError.INVALID_REQUEST.getCode(), back.getInt("code"));
        assertEquals("Bad Request", back.getString("msg"));
    }

    @Test
    public void aLoaderLoadsOnceAndANonNumericBidFloorSendsNothing() {
        // The loader is built straight from the reward service, so no script event is involved,
        // and only failures are recorded.
        List<KwaiError> errors = new ArrayList<>();
        IKwaiAdLoader<KwaiAdRequest> loader = ServiceManager.get(IKwaiRewardAdService.class)
                .createKwaiAdLoaderInstance(new KwaiRewardAdConfig(new IKwaiAdLoadListener<KwaiRewardAd>() {
                    @Override
                    public void onAdLoadStart(String trackId) {
                    }

                    @Override
                    public void onAdLoadSuccess(String trackId, KwaiRewardAd ad) {
                    }

                    @Override
                    public void onAdLoadFailed(String trackId, KwaiError error) {
                        errors.add(error);
                    }
                }, null));
        KwaiRewardAdRequest request = new KwaiRewardAdRequest("p-video");
        // A bid floor that does not parse as a number fails with BID_FLOOR_ERROR before anything
        // is sent.
        request.getExtParams().put("bidfloor", "cheap");
        loader.loadAd(request);
        // A second loadAd on the same loader fails with REQUEST_TIMES_ERROR even though the first
        // sent nothing: each loader allows one load.
        loader.loadAd(new KwaiRewardAdRequest("p-video"));
        // The list is compared right after the calls with no wait, so both failures are reported
        // synchronously on this thread.
        assertEquals(List.of(KwaiError.BID_FLOOR_ERROR, KwaiError.REQUEST_TIMES_ERROR), errors);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) NetworkExecutors.executor;
        // The network pool is drained first, so a request queued by either call would already be
        // in received before the check that none was sent.
        AdTestApp.await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        for (String line : app.server.received()) {
            assertFalse(line, line.contains(AdTestApp.AD_PATH));
        }
    }
}
