/*
 * Drives single ad requests through AdRequestPipeline against a local AdServerStandIn server and
 * checks request signing, host selection and how server replies map to the success or error
 * callback. setUp resets the static host state NetIdcManager keeps and installs an SdkConfig, so
 * each test starts with no routing. initNet writes hosts into the preferences the IDC loader
 * reads, runs NetInitTask and waits for initialization to complete. loadAd sends one request,
 * blocks until a callback is recorded, then drains the network pool and the main looper so later
 * assertions see every side effect.
 */
package com.kwai.network.core;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.framework.adCommon.model.KNAdInfo;
import com.kwai.network.sdk.api.SdkConfig;
import com.kwai.network.sdk.constant.KwaiError;
import com.kwai.network.sdk.loader.common.KwaiAdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import adserver.AdServerStandIn;
import kotlin.Unit;

import static com.kwai.network.core.AdTestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {
    private static final String TOKEN = "app-token-1";
    private static final String AD_PATH = "/rest/n/adintl/AdSdk/sdk/getSdkAd";
    /**
     * A minimal successful reply: status 200 and one ad, whose creativeId 77 and price "1.5" the
     * first test expects on the loaded KNAdInfo.
     */
    private static final String AD_REPLY = "{\"status\":200,\"message\":\"ok\",\"data\":"
            + "{\"adInfoList\":[{\"creativeId\":77,\"price\":\"1.5\"}]}}";

    /**
     * Thread-safe lists, because the callbacks that fill them and the test thread that polls their
     * sizes in await may run on different threads.
     */
    private final List<KNAdInfo> loaded = new CopyOnWriteArrayList<>();
    private final List<KwaiError> errors = new CopyOnWriteArrayList<>();
    private Application app;
    private AdServerStandIn server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // NetIdcManager holds this state in static fields, so without these resets one test's
        // hosts, switch records and init flags would carry into the next.
        NetIdcManager.setInitializeCompleted(false);
        NetIdcManager.setInitializing(false);
        NetIdcManager.getInstance().currentUsingMap().clear();
        NetIdcManager.getInstance().hostConfigMap().clear();
        NetIdcManager.getHostNames().clear();
        NetIdcManager.getBackupHosts().clear();
        NetIdcManager.getHostRecords().clear();
        NetIdcManager.getHostLocks().clear();
        // Every request is signed with this token, and the body carries app id "app-1", which the
        // first test looks for.
        SdkUtils.sdkConfig = new SdkConfig("app-1", TOKEN);
    }

    @After
    public void tearDown() {
        // server stays null if AdServerStandIn.start threw before assigning it.
        if (server != null) {
            server.stop();
        }
    }

    /** Hosts set in the preferences the IDC loader reads before the shipped asset, then SDK net init. */
    private void initNet(String hostsJson) {
        // Null leaves the preferences untouched, so the loader falls back to the shipped asset;
        // commit() writes synchronously, so the value is visible before init reads it.
        if (hostsJson != null) {
            app.getSharedPreferences("net_idc_file_name", Context.MODE_PRIVATE).edit()
                    .putString("net_idc_key_host_config", "{\"api\":" + hostsJson + "}").commit();
        }
        // init returns before the config has loaded; await polls until NetIdcManager reports
        // completion.
        new NetInitTask().init(app);
        await(NetIdcManager::getInitializeCompleted);
    }

    /** One ad request the way the interstitial loader sends it; returns once its callback ran. */
    private void loadAd() {
        // Counting both lists lets the wait end on whichever callback fires, and the baseline
        // makes it work across repeated calls in one test.
        int before = loaded.size() + errors.size();
        // Both the build-time and load-time error callbacks append to the same list, so a failure
        // counts the same whichever stage reports it.
        NetworkService.Request request = AdRequestPipeline.INSTANCE.buildRequest("req-1",
                new KwaiAdRequest("slot-1"), false, e -> { errors.add(e); return Unit.INSTANCE; });
        AdRequestPipeline.INSTANCE.loadAd(request, loaded::add, e -> { errors.add(e); return Unit.INSTANCE; });
        await(() -> loaded.size() + errors.size() > before);
        // Let the request task finish (host switching runs after the callback is posted), then
        // deliver anything else it posted.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) NetworkExecutors.executor;
        await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // idle() runs only main-looper messages that are already due; the failover test uses
        // idleFor to reach later ones.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int closedPort() throws Exception {
        // Port 0 lets the OS pick a free port, and closing the socket at once leaves a port that
        // refuses connections, used below as a dead main host.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void adRequestIsSignedWithTheTokenAndTheReplyHandsOnTheModel() throws Exception {
        server = AdServerStandIn.start(0, TOKEN);
        server.answer(AD_PATH, 200, AD_REPLY);
        initNet("[\"http://127.0.0.1:" + server.port() + "\"]");

        loadAd();
        assertEquals(1, loaded.size());
        assertEquals(Long.valueOf(77), loaded.get(0).creativeId);
        assertEquals("1.5", loaded.get(0).price);
        assertEquals(0, errors.size());
        String line = server.received().get(0);
        // Each received line records the request and the server's verdict on its sign query
        // parameter; " sign ok " marks a sign the server accepted.
        assertTrue(line, line.startsWith("POST " + AD_PATH + "?sign=") && line.contains(" sign ok "));
        // appId comes from SdkConfig and tagId from the KwaiAdRequest slot, so the body shows both
        // were carried through.
        assertTrue(line, line.contains("\"appId\":\"app-1\"") && line.contains("\"tagId\":\"slot-1\""));

        // The sign is keyed by the app's token: another token is refused by the server's check.
        SdkUtils.sdkConfig = new SdkConfig("app-1", "other-token");
        loadAd();
        assertTrue(server.received().get(1), server.received().get(1).contains(" sign bad "));
    }

    @Test
    public void shippedIdcConfigAloneMovesRequestsToTheStandIn() throws Exception {
        // No preferences are written here, so only the shipped config can route the request to
        // this fixed port; the assertions check that it arrives.
        server = AdServerStandIn.start(18080, TOKEN);
        // Sent right after net init, while the config still loads in the background.
        new NetInitTask().init(app);

        loadAd();
        assertEquals(1, server.received().size());
        assertTrue(server.received().get(0).startsWith("POST " + AD_PATH + "?sign="));
    }

    @Test
    public void refusedConnectionSwitchesToTheBackupAndLaterBackToTheMainHost() throws Exception {
        server = AdServerStandIn.start(0, TOKEN);
        server.answer(AD_PATH, 200, AD_REPLY);
        // Main host first, backup second: the main is a closed port, so the first request is
        // refused before reaching the server.
        initNet("[\"http://127.0.0.1:" + closedPort() + "\",\"http://127.0.0.1:" + server.port() + "\"]");

        loadAd();
        // The refused request reports NETWORK_ERROR and moves the current host to the backup,
        // which is why the next load succeeds.
        assertEquals(1, errors.size());
        assertEquals(KwaiError.NETWORK_ERROR.getCode(), errors.get(0).getCode());
        assertEquals(0, server.received().size());
        loadAd();
        assertEquals(1, loaded.size());

        // A success 60 s after the switch rolls back to the main host, which still refuses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        loadAd();
        assertEquals(2, loaded.size());
        loadAd();
        assertEquals(2, errors.size());
        // Two received lines, both from the successful loads on the backup; the two failures went
        // to the closed port and never arrived.
        assertEquals(2, server.received().size());
    }

    @Test
    public void badStatusBadJsonAndHttpErrorEachReachTheErrorCallbackOnce() throws Exception {
        server = AdServerStandIn.start(0, TOKEN);
        initNet("[\"http://127.0.0.1:" + server.port() + "\"]");

        // An HTTP 200 whose body carries status 500 is mapped to UNKNOWN.
        server.answer(AD_PATH, 200, "{\"status\":500,\"message\":\"busy\"}");
        loadAd();
        assertEquals(1, errors.size());
        assertEquals(KwaiError.UNKNOWN.getCode(), errors.get(0).getCode());

        // Truncated JSON; only the error count is checked here, not which code it maps to.
        server.answer(AD_PATH, 200, "{\"status\":200,");
        loadAd();
        assertEquals(2, errors.size());

        // HTTP 400 with an empty body is mapped to INVALID_REQUEST.
        server.answer(AD_PATH, 400, "");
        loadAd();
        assertEquals(3, errors.size());
        assertEquals(KwaiError.INVALID_REQUEST.getCode(), errors.get(2).getCode());
        assertEquals(0, loaded.size());
        // All three requests reached the server, so each failure came from its reply, and each was
        // reported once: three errors, no loads.
        assertEquals(3, server.received().size());
    }
}
