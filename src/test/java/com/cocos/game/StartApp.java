package com.cocos.game;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cocos.lib.JsbBridgeWrapper;
import com.kwai.network.core.AdvertisingIdHelper;
import com.kwai.network.core.NetIdcManager;
import com.kwai.network.core.NetworkExecutors;

import adserver.AdServerStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's launcher: Robolectric is the host that runs AppActivity. Each command-line
 * argument is one script event, "name" or "name argument", sent through the bridge stand-in; each
 * message the app sends back to the script and each line AppActivity logs are printed, and at the
 * end what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Exits with 0 only when run passed. Every failure prints its trace first.
     */
    public static void main(String[] args) {
        // the host runs in Robolectric's own class loader, so the events travel as a system property
        System.setProperty("start.events", String.join("\n", args));
        // Runs run() as a test so Robolectric sets up the Android environment.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // the ad server stand-in, on the IDC main host (assets/idc.json), checks signs with the app's token
        server = AdServerStandIn.start(18080, activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("CF_AD_TOKEN"));
        JsbBridgeWrapper bridge = JsbBridgeWrapper.getInstance();
        // An empty property or a blank argument gives empty events, which are skipped.
        for (String event : System.getProperty("start.events", "").split("\n")) {
            if (event.isEmpty()) {
                continue;
            }
            // Splits at the first space only, so the argument may itself hold spaces.
            String[] parts = event.split(" ", 2);
            System.out.println("> " + event);
            // False when nothing listens for that event name.
            if (!bridge.dispatchEventToNative(parts[0], parts.length > 1 ? parts[1] : "")) {
                System.out.println("  (no listener for " + parts[0] + ")");
            }
            // Settles before printing, so logs from background work appear under the event that
            // caused them.
            settle();
            printLogs();
            // an ad page the app opened: the host watches it to the end, taps the ad and presses its close button
            if (AdPageHost.watchAndClose(activity)) {
                // The close may start more work, such as reports, so it settles again.
                settle();
            }
            printSent(bridge);
        }
        FrameLayout screen = activity.getGameLayout();
        for (int i = 0; i < screen.getChildCount(); i++) {
            View child = screen.getChildAt(i);
            // Only the vertical part places the child. Anything other than top or bottom is
            // printed as full.
            int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
            String where = gravity == Gravity.TOP ? "top" : gravity == Gravity.BOTTOM ? "bottom" : "full";
            String text = child instanceof TextView ? " \"" + ((TextView) child).getText() + "\"" : "";
            System.out.println("screen: " + where + " " + child.getClass().getSimpleName() + text);
        }
    }

    /**
     * Static because settle is static and counts its requests.
     */
    private static AdServerStandIn server;
    /**
     * How many CF-AppActivity lines are already printed, so each prints once.
     */
    private static int logged;

    /**
     * Idles the main looper until the SDK's background work is done (and the ad server stand-in has
     * had no new request for 150 ms), for up to 5 s.
     */
    public static void settle() throws InterruptedException {
        // The cast assumes a ThreadPoolExecutor, which exposes the active count and queue.
        ThreadPoolExecutor net = (ThreadPoolExecutor) NetworkExecutors.executor;
        // Capped at 5 s so a task that never ends cannot hang the run.
        long end = System.currentTimeMillis() + 5000;
        // Starting at -1 makes the first pass always count as busy.
        int received = -1;
        // Needs three quiet passes 50 ms apart, about 150 ms with no work and no new request.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = server == null ? 0 : server.received().size();
            boolean busy = net.getActiveCount() > 0 || !net.getQueue().isEmpty()
                    || AdvertisingIdHelper.fetching || NetIdcManager.isInitializing() || now != received;
            received = now;
            // Any busy pass restarts the count.
            quiet = busy ? 0 : quiet + 1;
        }
    }

    private static void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CF-AppActivity");
        // Continues from the last printed line, because ShadowLog keeps every line.
        for (; logged < logs.size(); logged++) {
            System.out.println("  log: " + logs.get(logged).msg);
        }
    }

    private static void printSent(JsbBridgeWrapper bridge) {
        // Logs come first, so each message follows the lines that led to it.
        printLogs();
        List<String[]> sent = bridge.sentToScript();
        // Iterating and clearing under the list's lock keeps writers that take the same lock from
        // interleaving.
        synchronized (sent) {
            for (String[] message : sent) {
                System.out.println("< " + message[0] + " " + message[1]);
            }
            sent.clear();
        }
    }
}
