/*
 * Robolectric tests that follow SDK reports all the way to a local AdServerStandIn, which records
 * each request line it receives. setUp clears NetIdcManager's static state and writes the server's
 * loopback address into the IDC preferences before NetInitTask runs, so report uploads go to that
 * server. It then empties the static report queues and sampling ratios so one test cannot affect
 * the next. Each test syncs with background uploads through await, which polls until its condition
 * holds and both the network executor and the main looper are idle. Assertions then read the
 * recorded lines for one path through receivedOn and count batch items with items.
 */
package com.kwai.network.core;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.cocos.game.AppActivity;
import com.cocos.lib.JsbBridgeWrapper;
import com.kwai.network.sdk.api.SdkConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import adserver.AdServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventReportTest {
    /**
     * The same token goes to the server and to SdkConfig, so both sides share it.
     */
    private static final String TOKEN = "app-token-1";
    /**
     * receivedOn matches these paths as the prefix "POST <path>?".
     */
    private static final String EVENT_PATH = "/rest/n/adintl/track/eventLog";
    private static final String APM_PATH = "/rest/n/adintl/track/apmLog";
    private static final String ERROR_PATH = "/rest/n/adintl/track/errorLog";

    private AdServerStandIn server;

    /** The stand-in on a free port, named in the IDC preferences the loader reads first; SDK net init. */
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = AdServerStandIn.start(0, TOKEN);
        // NetIdcManager's flags and maps are static, so they are reset to make init start over
        // with no host left from an earlier test's server.
        NetIdcManager.setInitializeCompleted(false);
        NetIdcManager.setInitializing(false);
        NetIdcManager.getInstance().currentUsingMap().clear();
        NetIdcManager.getInstance().hostConfigMap().clear();
        NetIdcManager.getHostRecords().clear();
        // The host config names a single api host, this test's server. commit() writes
        // synchronously, so the value is stored before init reads it.
        app.getSharedPreferences("net_idc_file_name", Context.MODE_PRIVATE).edit().putString(
                "net_idc_key_host_config", "{\"api\":[\"http://127.0.0.1:" + server.port() + "\"]}").commit();
        // sdkConfig is static and must be set before init runs.
        SdkUtils.sdkConfig = new SdkConfig("app-1", TOKEN);
        new NetInitTask().init(app);
        await(NetIdcManager::getInitializeCompleted);
        // These are cleared after init, so each test starts with empty APM and error queues and no
        // per-event sampling ratios.
        ApmReporter.queue.clear();
        ErrorReporter.queue.clear();
        CustomLoggerConfig.ratioMap.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits (bounded) for the network pool to be idle and the main looper to hold nothing. */
    private static void await(BooleanSupplier done) {
        // The cast is needed for getActiveCount and getQueue, which the Executor interface lacks.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) NetworkExecutors.executor;
        // Ten-second bound: once it passes, the assertTrue below fails the test instead of letting
        // it hang.
        long end = System.currentTimeMillis() + 10_000;
        // The condition alone is not enough, because an upload or a main-thread callback may still
        // be pending. All four checks must hold on the same pass.
        while (!(done.getAsBoolean() && pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle())) {
            // Runs tasks that background work posted to the paused main looper, which Robolectric
            // does not run on its own.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private List<String> receivedOn(String path) {
        List<String> lines = new ArrayList<>();
        for (String line : server.received()) {
            // The trailing "?" keeps only POSTs to exactly this path, not to paths that merely
            // begin with it.
            if (line.startsWith("POST " + path + "?")) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static int items(String line) {
        // Counts occurrences of the key. With limit -1 trailing empty pieces are kept, so "xKyK"
        // splits into ["x","y",""] and gives 3 - 1 = 2.
        return line.split("custom_stat_key", -1).length - 1;
    }

    private static void apm(String eventId) throws Exception {
        Tracker.instance.logEvent(eventId, new JSONObject().put("n", 1));
    }

    @Test
    public void scriptEventNameReachesTheEventLogEndpoint() {
        // The activity is set up before the dispatch, which must return true.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(JsbBridgeWrapper.getInstance().dispatchEventToNative("sendEventName", "level_start"));
        await(() -> receivedOn(EVENT_PATH).size() == 1);
        String line = receivedOn(EVENT_PATH).get(0);
        // The line must carry the server's " sign ok " mark and one item whose key is event_name
        // and whose value is level_start.
        assertTrue(line, line.contains(" sign ok ")
                && line.contains("{\"custom_stat_key\":\"event_name\",\"custom_stat_value\":\"level_start\"}"));
    }

    @Test
    public void apmEventsGoTenAtATimeAndARefusedBatchIsResentOnTheNextFlush() throws Exception {
        // Every APM upload is answered 500, so each batch is refused.
        server.answer(APM_PATH, 500, "");
        // Nine events stay under the batch size of ten, so the await below finds no POST.
        for (int i = 0; i < 9; i++) {
            apm("apm_a" + i);
        }
        await(() -> true);
        assertEquals(0, receivedOn(APM_PATH).size());
        // The tenth event triggers one POST with all ten items. Because it is refused, all ten
        // stay queued.
        apm("apm_a9");
        await(() -> receivedOn(APM_PATH).size() == 1);
        assertEquals(10, items(receivedOn(APM_PATH).get(0)));
        assertEquals(10, ApmReporter.queue.size());

        // The refused ten are the oldest in the queue, so the next event sends them again.
        server.answer(APM_PATH, 200, "{\"status\":200,\"message\":\"ok\"}");
        // The queue now holds eleven. The flush takes the oldest ten (apm_a0..apm_a9) and this
        // time succeeds, leaving only apm_b0, so the queue size is 1.
        apm("apm_b0");
        await(() -> receivedOn(APM_PATH).size() == 2);
        String resent = receivedOn(APM_PATH).get(1);
        assertEquals(10, items(resent));
        assertTrue(resent, resent.contains("apm_a0") && resent.contains("apm_a9") && !resent.contains("apm_b0"));
        assertEquals(1, ApmReporter.queue.size());
    }

    @Test
    public void refusedErrorsWaitAndGoOutTenAtATimeAfterTheNextSentOne() throws Exception {
        server.answer(ERROR_PATH, 500, "");
        for (int i = 0; i < 12; i++) {
            // Each error is posted on its own, so twelve refused requests leave twelve items
            // queued.
            Tracker.instance.logErrorText("err_a" + i, "x");
        }
        await(() -> receivedOn(ERROR_PATH).size() == 12);
        assertEquals(12, ErrorReporter.queue.size());

        // A refused flush batch goes back in the queue as well.
        List<ReportItem> batch = ErrorReporter.queue.take(10);
        new EventFlushTask(new ErrorReporter(), ApiUrls.ERROR_LOG_URL, batch).upload(batch);
        await(() -> receivedOn(ERROR_PATH).size() == 13);
        assertEquals(12, ErrorReporter.queue.size());

        // One error is sent; its success lets the waiting ones go ten, then two.
        server.answer(ERROR_PATH, 200, "{\"status\":200,\"message\":\"ok\"}");
        // err_b goes out alone (1 item). After it succeeds the twelve waiting errors drain as 10
        // and then 2, for 16 requests and an empty queue.
        Tracker.instance.logErrorText("err_b", "x");
        await(() -> receivedOn(ERROR_PATH).size() == 16);
        List<String> lines = receivedOn(ERROR_PATH);
        assertEquals(1, items(lines.get(13)));
        assertEquals(10, items(lines.get(14)));
        assertEquals(2, items(lines.get(15)));
        assertEquals(0, ErrorReporter.queue.size());
    }

    @Test
    public void eventSampledOutSendsNothingAndARatioOutsideZeroToOneKeepsTheDefault() throws Exception {
        // A ratio of 0 drops err_dropped. 5 lies outside 0..1, so err_kept falls back to the
        // default ratio and is the only one sent.
        CustomLoggerConfig.ratioMap.put("err_dropped", 0f);
        CustomLoggerConfig.ratioMap.put("err_kept", 5f);
        Tracker.instance.logErrorText("err_dropped", "x");
        Tracker.instance.logErrorText("err_kept", "x");
        await(() -> receivedOn(ERROR_PATH).size() == 1);
        assertTrue(receivedOn(ERROR_PATH).get(0).contains("err_kept"));

        // The RIAID logger keeps one event in ten thousand: a draw above that queues nothing.
        RandomUtil.random.setSeed(1);
        assertTrue(RandomUtil.random.nextFloat() >= 1.0E-4f);
        RandomUtil.random.setSeed(1);
        new RiaidLogger().logEvent("riaid_event", new JSONObject());
        assertEquals(0, ApmReporter.queue.size());
        // Tracker's event lands in the same queue, so the empty queue above comes from sampling
        // alone.
        Tracker.instance.logEvent("kept_event", new JSONObject());
        assertEquals(1, ApmReporter.queue.size());
    }

    @Test
    public void pointsAreHeldNewestFirstUntilTheirRuleExpiresOrFailsTooOften() {
        // Three points are added oldest to newest. "free" has no rule, "fresh" has a current rule
        // with no failures, and "failing" has a rule with 11 failures. Polling skips "failing" and
        // returns "fresh", then "free", then null. The rule-less point stays in the data map even
        // after it is polled.
        PointDataCache cache = new PointDataCache();
        TrackPoint free = point(cache, "free");
        TrackPoint fresh = point(cache, "fresh");
        rule(cache, "fresh", 0);
        point(cache, "failing");
        rule(cache, "failing", 11);
        assertSame(fresh, cache.pollPoint());
        assertSame(free, cache.pollPoint());
        assertNull(cache.pollPoint());
        assertTrue(cache.delayPointCacheDataMap.containsKey("free"));

        // Ten minutes after its rule was written a point has expired, and is dropped.
        TrackPoint kept = point(cache, "kept");
        point(cache, "old");
        rule(cache, "old", 0);
        // Robolectric moves SystemClock.elapsedRealtime forward with the main looper, so the rule
        // for "old" is now ten minutes old. That point and its rule are dropped, and "kept" is
        // returned instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertSame(kept, cache.pollPoint());
        assertTrue(!cache.delayPointCacheDataMap.containsKey("old") && !cache.delayPointCacheRulesMap.containsKey("old"));
    }

    private static TrackPoint point(PointDataCache cache, String key) {
        TrackPoint point = new TrackPoint();
        point.key = key;
        cache.addPoint(point);
        return point;
    }

    private static void rule(PointDataCache cache, String key, int failures) {
        PointRule rule = new PointRule();
        // updateTime uses elapsedRealtime, the clock that idleFor moves forward.
        rule.updateTime = SystemClock.elapsedRealtime();
        rule.reportFailureCount = failures;
        cache.delayPointCacheRulesMap.put(key, rule);
    }
}
