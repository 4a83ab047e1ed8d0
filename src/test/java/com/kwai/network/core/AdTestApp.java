package com.kwai.network.core;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.cocos.game.AdPageHost;
import com.cocos.game.AppActivity;
import com.cocos.lib.JsbBridgeWrapper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game app under Robolectric with the ad SDK started by the script ("initNativeSDk 1") against
 * an ad server stand-in on a free port, set as the main "api" host in the IDC preferences.
 */
final class AdTestApp {
    static final String AD_PATH = "/rest/n/adintl/AdSdk/sdk/getSdkAd";

    final AdServerStandIn server;
    final AppActivity activity;
    private final JsbBridgeWrapper bridge = JsbBridgeWrapper.getInstance();

    AdTestApp() throws Exception {
        server = AdServerStandIn.start(0, "cf_demo_token");
        // Clears the static IDC state a previous test left, so the wait for init below waits for
        // this init and the loader picks up the host written next.
        NetIdcManager.setInitializeCompleted(false);
        NetIdcManager.setInitializing(false);
        NetIdcManager.getInstance().currentUsingMap().clear();
        NetIdcManager.getInstance().hostConfigMap().clear();
        NetIdcManager.getHostRecords().clear();
        NetIdcManager.getHostLocks().clear();
        RuntimeEnvironment.getApplication().getSharedPreferences("net_idc_file_name", Context.MODE_PRIVATE).edit()
                .putString("net_idc_key_host_config", "{\"api\":[\"http://127.0.0.1:" + server.port() + "\"]}").commit();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Drops what the script got during startup, so answer() sees only replies to later events.
        bridge.sentToScript().clear();
        send("initNativeSDk", "1");
        await(NetIdcManager::getInitializeCompleted);
    }

    void send(String event, String arg) {
        // A false return means no native listener took the event.
        assertTrue(bridge.dispatchEventToNative(event, arg));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next message to the script, which must be event; its argument as JSON. */
    JSONObject answer(String event) throws Exception {
        List<String[]> sent = bridge.sentToScript();
        await(() -> !sent.isEmpty());
        // Oldest first: message[0] is the event name, message[1] its argument.
        String[] message = sent.remove(0);
        assertEquals(event, message[0]);
        return new JSONObject(message[1]);
    }

    /** The ad page the app started, opened by the host. */
    ActivityController<Activity> page() throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return AdPageHost.open(activity);
    }

    /** Waits until the stand-in got a request whose line holds part; returns that line. */
    String received(String part) {
        // The loop keeps overwriting, so the last matching line wins.
        String[] line = new String[1];
        await(() -> {
            for (String l : server.received()) {
                if (l.contains(part)) {
                    line[0] = l;
                }
            }
            return line[0] != null;
        });
        return line[0];
    }

    static void await(BooleanSupplier done) {
        // Polls every 10 ms for up to 10 seconds, running posted main-looper work before each
        // check.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
