/*
 * Covers SDK start-up as the game drives it: the initNativeSDk script event, SdkInitRunner running
 * a list of init tasks, and the crash counter that can put a start into safe mode. newProcess runs
 * before and after every test and resets what a fresh process would not have, using reflection and
 * static setters: SafeModeManager's monitor flag, the CFGameHelper singleton, the advertising id,
 * NetIdcManager's maps and each service in SERVICES. send dispatches a script event, lets StartApp
 * settle, and returns the last message sent back to the script as "event value". startsInSafeMode
 * infers safe mode from whether the MAX-only image loader task registered its service.
 */
package com.kwai.network.core;

import android.content.Context;
import android.os.Looper;

import com.cocos.game.AppActivity;
import com.cocos.game.CFGameHelper;
import com.cocos.game.StartApp;
import com.cocos.lib.JsbBridgeWrapper;
import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.sdk.api.KwaiInitCallback;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.api.SdkConfig;
import com.kwai.network.sdk.loader.business.reward.service.IKwaiRewardAdService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adserver.AdServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {
    /**
     * The advertising id expected in both the getGAID and getAppConfig answers.
     */
    private static final String GAID = "38400000-8cf0-11bd-b23e-10b96e40000d";
    /**
     * The services a full init registers; newProcess clears each one, and the first test expects
     * all of them to be present afterwards.
     */
    private static final List<Class<?>> SERVICES = Arrays.asList(NetworkService.class, CallbackExecutor.class,
            IKwaiRewardAdService.class, SwitchConfigApi.class, DataMonitorHook.class, ServiceKey.class,
            ImageLoaderService.class);

    private final JsbBridgeWrapper bridge = JsbBridgeWrapper.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    /**
     * Records each outcome as "success" or "code msg", so a test can compare the whole sequence of
     * callbacks.
     */
    private final KwaiInitCallback recorder = new KwaiInitCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFail(int code, String msg) {
            results.add(code + " " + msg);
        }
    };

    /** What a new process starts with: the per-process state of the SDK and the game helper cleared. */
    @Before
    @After
    @SuppressWarnings("unchecked")
    public void newProcess() throws Exception {
        // Pending start-up work is settled first, so nothing left from the previous test runs
        // after the state below is reset.
        StartApp.settle();
        // monitorStarted is a private static field, reached by reflection; clearing it lets the
        // safe-mode monitor start again in the next start.
        Field started = SafeModeManager.class.getDeclaredField("monitorStarted");
        started.setAccessible(true);
        started.setBoolean(null, false);
        SafeModeManager.INSTANCE.setSafeModeActive(false);
        Field helper = CFGameHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        // An empty id, so getGAID has to obtain it again.
        AdvertisingIdHelper.advertisingId = "";
        NetIdcManager.setInitializeCompleted(false);
        NetIdcManager.getInstance().currentUsingMap().clear();
        NetIdcManager.getInstance().hostConfigMap().clear();
        NetIdcManager.getHostRecords().clear();
        for (Class<?> key : SERVICES) {
            // Null replaces each service, so a test can tell which ones its init run registered.
            ServiceManager.register((Class<Object>) key, null);
        }
        bridge.sentToScript().clear();
    }

    private String send(String event, String arg) throws Exception {
        assertTrue(bridge.dispatchEventToNative(event, arg));
        StartApp.settle();
        List<String[]> sent = bridge.sentToScript();
        // The answer is the last message as "event value", or null if nothing was sent; clearing
        // the list keeps older messages out of the next send.
        String answer = sent.isEmpty() ? null : sent.get(sent.size() - 1)[0] + " " + sent.get(sent.size() - 1)[1];
        sent.clear();
        return answer;
    }

    @Test
    public void initNativeSdkStartsTheSdkAndGetGaidAnswersItsId() throws Exception {
        // The server checks signs against cf_demo_token, so the config request checked below must
        // be signed with that token.
        AdServerStandIn server = AdServerStandIn.start(0, "cf_demo_token");
        try {
            // the IDC hosts stored by an earlier run win over the shipped ones
            context.getSharedPreferences("net_idc_file_name", Context.MODE_PRIVATE).edit().putString(
                    "net_idc_key_host_config", "{\"api\":[\"http://127.0.0.1:" + server.port() + "\"]}").commit();
            // Switch config reply with biz "ad" holding skip=5, which should end up in
            // SwitchConfigManager's cache.
            server.answer("/sdk/config", 200,
                    "{\"status\":200,\"message\":\"ok\",\"data\":[{\"biz\":\"ad\",\"values\":[{\"key\":\"skip\",\"value\":\"5\"}]}]}");
            // setup() takes the game activity through create, start and resume before the script
            // event arrives.
            Robolectric.buildActivity(AppActivity.class).setup();
            send("initNativeSDk", "1");
            for (Class<?> key : SERVICES) {
                assertNotNull(key.getSimpleName(), ServiceManager.get(key));
            }
            assertEquals("getGAIDBack " + GAID, send("getGAID", ""));
            String config = send("getAppConfig", "");
            // The "getAppConfigBack " prefix is stripped so the rest parses as JSON.
            assertEquals(GAID, new JSONObject(config.substring("getAppConfigBack ".length())).getString("gaid"));
            assertTrue(server.received().toString(), server.received().stream()
                    .anyMatch(line -> line.contains("/rest/n/adintl/AdSdk/sdk/config?") && line.contains(" sign ok")));
            assertEquals("5", SwitchConfigManager.INSTANCE.cacheMap.get("skip").value);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTaskThatThrowsIsReportedWithItsMessageWhileTheOthersRun() {
        // A task whose init throws; its id and its getErrorMessage text become the code and
        // message of the failure.
        BaseInitTask failing = new BaseInitTask() {
            @Override
            public void init(Context context) {
                throw new IllegalStateException("boom");
            }

            @Override
            public int getTaskId() {
                return 1009999;
            }

            @Override
            public String getErrorMessage(Throwable t) {
                return "failing task. t = " + t;
            }

            @Override
            public String getName() {
                return "FailingTask";
            }
        };
        ErrorReporter.queue.clear();
        // Tasks run in order reward, failing, data monitor, and the exception does not stop the
        // third task.
        SdkInitRunner.run(context, KwaiInitMode.MAX,
                Arrays.asList(new RewardInitTask(), failing, new DataMonitorInitTask()), recorder);
        // Exactly one callback: onFail with the failing task's id and message, and no success even
        // though the other two tasks succeeded.
        assertEquals(Collections.singletonList("1009999 failing task. t = java.lang.IllegalStateException: boom"), results);
        // the gathered failure goes to the error log (held in its queue here, with no network service)
        assertTrue(ErrorReporter.queue.items.get(0).value.contains(
                "\"alliance_sdk_init_exception\",\"msg\":{\"FailingTask\":\"failing task. t = java.lang.IllegalStateException: boom\"}"));
        // Both tasks around the failure still registered their services.
        assertNotNull(ServiceManager.get(IKwaiRewardAdService.class));
        assertNotNull(ServiceManager.get(DataMonitorHook.class));

        results.clear();
        // A clean run reports success and queues nothing, so the error queue still holds only the
        // first failure.
        SdkInitRunner.run(context, KwaiInitMode.MAX, Collections.singletonList(new RewardInitTask()), recorder);
        assertEquals(Collections.singletonList("success"), results);
        assertEquals(1, ErrorReporter.queue.size());
    }

    /** Starts the SDK; true when it ran in SAFE mode (the MAX-only image loader task did not run). */
    private boolean startsInSafeMode() {
        // Cleared before each start, so a non-null result afterwards shows that this start
        // registered it.
        ServiceManager.register(ImageLoaderService.class, null);
        SdkInitRunner.start(context, new SdkConfig("cf_demo_app", "cf_demo_token"), recorder);
        return ServiceManager.get(ImageLoaderService.class) == null;
    }

    private File switchPrefs() {
        // Writing a value makes sure the switch preferences file exists on disk, so the test can
        // later see it deleted.
        context.getSharedPreferences("alliance_sp_switch", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        // Shared preferences files live in shared_prefs beside the files directory, under the
        // preference name plus ".xml".
        return new File(context.getFilesDir().getParent(), "shared_prefs/alliance_sp_switch.xml");
    }

    @Test
    public void crashCountReachingItsLimitPutsTheNextStartInSafeModeUntilTheAppRunsLongEnough() throws Exception {
        File prefs = switchPrefs();
        // First start with no crashes recorded runs in normal mode, and the switch file is left in
        // place.
        assertFalse(startsInSafeMode());
        assertTrue(prefs.exists());
        newProcess(); // the process died before its start was confirmed: one crash
        assertFalse(startsInSafeMode());
        newProcess(); // two crashes
        // The file is recreated so its removal by the safe-mode start can be seen.
        prefs = switchPrefs();
        // Two unconfirmed starts reach the limit, so this third start runs in safe mode.
        assertTrue(startsInSafeMode());
        assertFalse(prefs.exists()); // RecoverTask ran
        // Ten seconds on the main looper lets this start be confirmed, which resets the count, so
        // the next process starts normally.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        newProcess();
        assertFalse(startsInSafeMode());
    }

    @Test
    public void goingToTheBackgroundClearsTheCrashCount() throws Exception {
        ActivityController<AppActivity> activity = Robolectric.buildActivity(AppActivity.class).setup();
        // One recorded crash with the safe flag set is enough for the next start to run in safe
        // mode.
        context.getSharedPreferences("safe_mode_sp", Context.MODE_PRIVATE).edit()
                .putBoolean("safe_mode_safe_flg", true).putInt("safe_mode_crash_count", 1).commit();
        assertTrue(startsInSafeMode());
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and stopping the only activity sends the app to the background, which clears the
        // crash count, so the next start is normal.
        activity.pause().stop();
        newProcess();
        assertFalse(startsInSafeMode());
    }
}
