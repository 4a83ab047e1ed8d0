/*
 * Runs the game screen and carries out the game script's native requests. On create it lays a
 * full-screen dark cover over the frame layout and hands the activity to CFGameHelper and
 * CFCocosHelper. The script then asks it to start the ad SDK, request missing dangerous
 * permissions, show rewarded or interstitial ads, and add or remove native ad views by scene. Each
 * ad display call builds an AdOutcome, which the load and show listeners fill in; it sends at most
 * one JSON answer back through CFCocosHelper and then releases the loader. Every view change goes
 * through runOnUiThread, so it runs on the UI thread whichever thread the script calls from.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.core.FailedAdLoader;
import com.kwai.network.core.InterstitialAdLoader;
import com.kwai.network.core.NetworkService;
import com.kwai.network.core.SdkInitRunner;
import com.kwai.network.sdk.api.KwaiInitCallback;
import com.kwai.network.sdk.api.SdkConfig;
import com.kwai.network.sdk.constant.KwaiError;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest;
import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAdListener;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest;
import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener;
import com.kwai.network.sdk.loader.business.reward.service.IKwaiRewardAdService;
import com.kwai.network.sdk.loader.common.KwaiAdRequest;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoadListener;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * The activity that holds the game: it joins the script bridge, covers the screen with the CF1 view
 * until the script closes it, and runs what the script asks of the native side.
 */
public class AppActivity extends Activity {
    private static final String TAG = "CF-AppActivity";
    /**
     * Passed to requestPermissions, so the user's answers come back under this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;
    /** A loaded ad the SDK says is not ready to show (its page data is not the ad's kind). */
    private static final KwaiError AD_NOT_READY = new KwaiError(KwaiError.INTERNAL_ERROR.getCode(), "ad is not ready");

    /**
     * Root content view; the cover and every native ad view are added as its children.
     */
    private FrameLayout gameLayout;
    /**
     * Set to null once removed, which makes a second close call do nothing.
     */
    private View cf1View;
    /**
     * Native ad views by scene name; this map is only read and written inside runOnUiThread
     * blocks, so a plain HashMap is used without locking.
     */
    private final Map<String, View> nativeAdViews = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameLayout = new FrameLayout(this);
        cf1View = new View(this);
        // The cover is added first, so native ad views added later are drawn above it.
        cf1View.setBackgroundColor(Color.rgb(24, 32, 56));
        gameLayout.addView(cf1View, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(gameLayout);
        CFGameHelper.getInstance().initHelper(this);
        CFCocosHelper.start(this);
    }

    public FrameLayout getGameLayout() {
        return gameLayout;
    }

    //关闭CF1页面
    public void closeCF1View() {
        // Removal is posted to the UI thread; the null check and clearing make repeated calls
        // harmless.
        runOnUiThread(() -> {
            if (cf1View != null) {
                gameLayout.removeView(cf1View);
                cf1View = null;
            }
        });
    }

    //初始化具体需求的SDK
    public void initNeedAppSdk(int index) {
        Log.d(TAG, "initNeedAppSdk index=" + index);
        // 1: the ad SDK, the only one in the tree; its app id and token are the manifest's CF_AD_ settings
        if (index != 1) {
            // Any index other than 1 is only logged.
            return;
        }
        try {
            // The manifest's application meta-data is filled in only when GET_META_DATA is passed.
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Both callbacks only log, so the script is never told when the SDK has finished
            // starting.
            SdkInitRunner.start(this, new SdkConfig(metaData.getString("CF_AD_APP_ID"), metaData.getString("CF_AD_TOKEN")),
                    new KwaiInitCallback() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "ad SDK started");
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            Log.d(TAG, "ad SDK init failed: " + code + " " + msg);
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package not being found is only logged, and the SDK is not started.
            e.printStackTrace();
        }
    }

    //申请清单里声明的危险权限
    public void checkAndGetPermission() {
        // The flag is set before the check, even when nothing ends up being requested.
        CFGameHelper.isCheckPermission = true;
        List<String> missing = new ArrayList<>();
        try {
            // GET_PERMISSIONS fills requestedPermissions; it is null when the manifest declares
            // none, hence the check.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    // Only dangerous permissions need a runtime grant; for example, declared
                    // CAMERA (ungranted) and INTERNET give a request for CAMERA alone.
                    if (isDangerous(permission) && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!missing.isEmpty()) {
            // No dialog is shown when every dangerous permission is already granted.
            requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    private boolean isDangerous(String permission) {
        try {
            return getPackageManager().getPermissionInfo(permission, 0).getProtection() == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            // A permission name the system does not know counts as not dangerous and is skipped.
            return false;
        }
    }

    //显示激励视频：load through the SDK's reward service, show when ready; the script hears displayVideoAdBack
    public void displayVideoAd(String arg) {
        Log.d(TAG, "displayVideoAd arg=" + arg);
        CFBaseAd baseAd = toBaseAd(arg);
        // The script hears displayVideoAdBack with the flag named "rewarded".
        AdOutcome outcome = new AdOutcome("displayVideoAdBack", "rewarded", baseAd);
        KwaiRewardAdConfig config = new KwaiRewardAdConfig(showWhenReady(outcome, KwaiRewardAd::isReady, ad -> {
            // The bid win is reported before the ad is shown, every time a ready ad is shown.
            ad.getBidController().sendBidWin();
            ad.show(this);
        }), new IKwaiRewardAdListener() {
            @Override
            public void onRewardEarned() {
                // Only records the reward; the answer goes out on close, e.g. earned then closed
                // gives rewarded true, closed without earning gives false.
                outcome.value = true;
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "video ad shown");
            }

            @Override
            public void onAdShowFailed(KwaiError error) {
                // A show failure answers at once, with rewarded false plus the error's code and
                // msg.
                outcome.send(error);
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "video ad clicked");
            }

            @Override
            public void onAdPlayComplete() {
                Log.d(TAG, "video ad played to the end");
            }

            @Override
            public void onAdClose() {
                // Close sends the answer; any callback after the first answer is ignored by send.
                outcome.send(null);
            }
        });
        // The service is registered when the SDK starts (initNeedAppSdk); before that the load fails.
        IKwaiRewardAdService service = ServiceManager.get(IKwaiRewardAdService.class);
        outcome.loader = service == null ? new FailedAdLoader<>(config, KwaiError.INTERNAL_ERROR)
                : service.createKwaiAdLoaderInstance(config);
        // The loader is stored in the outcome before loading, so send can release it even if the
        // load answers straight away.
        outcome.loader.loadAd(new KwaiRewardAdRequest(baseAd.placementId));
    }

    //显示插屏广告：no service makes its loader, so it is created here; the script hears displayInterAdBack
    public void displayInterAd(String arg) {
        Log.d(TAG, "displayInterAd arg=" + arg);
        CFBaseAd baseAd = toBaseAd(arg);
        // The flag here is "shown", set only once the ad is actually displayed.
        AdOutcome outcome = new AdOutcome("displayInterAdBack", "shown", baseAd);
        KwaiInterstitialAdConfig config = new KwaiInterstitialAdConfig(showWhenReady(outcome, KwaiInterstitialAd::isReady, ad -> {
            ad.getBidController().sendBidWin();
            ad.show(this);
        }), new IKwaiInterstitialAdListener() {
            @Override
            public void onAdShow() {
                // Closing after this gives shown true; a show failure before the close gives false
                // with the error.
                outcome.value = true;
            }

            @Override
            public void onAdShowFailed(KwaiError error) {
                outcome.send(error);
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "interstitial ad clicked");
            }

            @Override
            public void onAdPlayComplete() {
                Log.d(TAG, "interstitial ad played to the end");
            }

            @Override
            public void onAdClose() {
                outcome.send(null);
            }
        });
        // The loader's request goes through the network service the SDK registers when it starts.
        outcome.loader = ServiceManager.get(NetworkService.class) == null
                ? new FailedAdLoader<>(config, KwaiError.INTERNAL_ERROR) : new InterstitialAdLoader(config);
        // As with the video ad, the loader is stored before loading so send can release it.
        outcome.loader.loadAd(new KwaiInterstitialAdRequest(baseAd.placementId));
    }

    /** Shows a loaded ad (bid won) when it is ready; a not-ready ad or a failed load is the script's answer. */
    private <A> IKwaiAdLoadListener<A> showWhenReady(AdOutcome outcome, Predicate<A> isReady, Consumer<A> show) {
        return new IKwaiAdLoadListener<A>() {
            @Override
            public void onAdLoadStart(String trackId) {
                Log.d(TAG, outcome.event + " load start " + outcome.ad.placementId);
            }

            @Override
            public void onAdLoadSuccess(String trackId, A ad) {
                // The readiness check and show run on the UI thread, because show is given this
                // activity.
                runOnUiThread(() -> {
                    if (isReady.test(ad)) {
                        show.accept(ad);
                    } else {
                        // A loaded but not-ready ad answers with rewarded or shown false and
                        // AD_NOT_READY's code and msg.
                        outcome.send(AD_NOT_READY);
                    }
                });
            }

            @Override
            public void onAdLoadFailed(String trackId, KwaiError error) {
                // A load failure answers directly, on whatever thread the SDK calls from.
                outcome.send(error);
            }
        };
    }

    /** A JSON argument fills placementId, sceneId and sceneName; keys it lacks keep their defaults. */
    private static CFBaseAd toBaseAd(String arg) {
        CFBaseAd ad = new CFBaseAd();
        HashMap<String, String> map = CFGameHelper.jsonToMap(arg);
        // Only keys present overwrite; an arg with just placementId "p1" sets placementId to "p1",
        // and sceneId and sceneName keep CFBaseAd's defaults.
        if (map.containsKey("placementId")) {
            ad.placementId = map.get("placementId");
        }
        if (map.containsKey("sceneId")) {
            ad.sceneId = map.get("sceneId");
        }
        if (map.containsKey("sceneName")) {
            ad.sceneName = map.get("sceneName");
        }
        return ad;
    }

    /**
     * The one answer to a display call: the placement and scene, the flag (rewarded / shown) and, for
     * a failure, the KwaiError's code and msg. Only the first outcome is sent; the loader is then
     * released.
     */
    private static class AdOutcome {
        /**
         * Name of the script message, e.g. displayVideoAdBack.
         */
        final String event;
        /**
         * JSON key of the success flag: "rewarded" or "shown".
         */
        final String key;
        final CFBaseAd ad;
        /**
         * Set by the show listeners; it only counts when the answer carries no error.
         */
        boolean value;
        /**
         * Set after construction, once the config exists; it stays null if send runs before it is
         * set.
         */
        IKwaiAdLoader<KwaiAdRequest> loader;
        /**
         * Makes send act once per display call.
         */
        private boolean sent;

        AdOutcome(String event, String key, CFBaseAd ad) {
            this.event = event;
            this.key = key;
            this.ad = ad;
        }

        void send(KwaiError error) {
            if (sent) {
                return;
            }
            // Set before building the message, so a later or nested call returns at once.
            sent = true;
            JSONObject json = new JSONObject();
            try {
                json.put("placementId", ad.placementId);
                json.put("sceneId", ad.sceneId);
                json.put("sceneName", ad.sceneName);
                // True only when there is no error and value was set; e.g. reward earned and then
                // a show failure gives rewarded false.
                json.put(key, error == null && value);
                if (error != null) {
                    json.put("code", error.getCode());
                    json.put("msg", error.getMsg());
                }
            } catch (JSONException e) {
                // A failed put is logged and the message is still sent with the fields already
                // added.
                e.printStackTrace();
            }
            CFCocosHelper.sendMsgToCocos(event, json.toString());
            if (loader != null) {
                // Released after the script message is sent, once per outcome.
                loader.release();
            }
        }
    }

    public void displayNativeAd(String scene) {
        // A scene with no entry is ignored.
        ArrayList<String> info = CFAdConstants.SCENE_NATIVE_MAP.get(scene);
        if (info == null) {
            return;
        }
        // Entry item 2 is the position type; TOP puts the view at the top, and any other type puts
        // it at the bottom.
        int gravity = Integer.parseInt(info.get(2)) == CFAdConstants.SCENE_NATIVE_TYPE.TOP ? Gravity.TOP : Gravity.BOTTOM;
        runOnUiThread(() -> {
            // One view per scene; calling again while it is shown does nothing.
            if (nativeAdViews.containsKey(scene)) {
                return;
            }
            // The entry's first item is passed when the view is made.
            View adView = NativeAdStandIn.createAdView(this, info.get(0));
            // Full width, own height, pinned to the chosen edge.
            gameLayout.addView(adView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
            nativeAdViews.put(scene, adView);
        });
    }

    public void closeNativeAd(String scene) {
        runOnUiThread(() -> {
            // An unknown or already closed scene gives null and changes nothing.
            View adView = nativeAdViews.remove(scene);
            if (adView != null) {
                gameLayout.removeView(adView);
            }
        });
    }
}
