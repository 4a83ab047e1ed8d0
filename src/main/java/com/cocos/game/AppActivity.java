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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity that holds the game: it joins the script bridge, covers the screen with the CF1 view
 * until the script closes it, and runs what the script asks of the native side.
 */
public class AppActivity extends Activity {
    private static final String TAG = "CF-AppActivity";
    private static final int PERMISSION_REQUEST_CODE = 1001;

    private FrameLayout gameLayout;
    private View cf1View;
    private final Map<String, View> nativeAdViews = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameLayout = new FrameLayout(this);
        cf1View = new View(this);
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
    public void colseCF1View() {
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
    }

    //申请清单里声明的危险权限
    public void checkAndGetPermission() {
        CFGameHelper.isCheckPermission = true;
        List<String> missing = new ArrayList<>();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (isDangerous(permission) && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!missing.isEmpty()) {
            requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    private boolean isDangerous(String permission) {
        try {
            return getPackageManager().getPermissionInfo(permission, 0).getProtection() == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void displayVideoAd(String arg) {
        Log.d(TAG, "displayVideoAd arg=" + arg);
    }

    public void displayInterAd(String arg) {
        Log.d(TAG, "displayInterAd arg=" + arg);
    }

    public void displayNativeAd(String scene) {
        ArrayList<String> info = CFAdConstants.SCENE_NATIVE_MAP.get(scene);
        if (info == null) {
            return;
        }
        int gravity = Integer.parseInt(info.get(2)) == CFAdConstants.SCENE_NATIVE_TYPE.TOP ? Gravity.TOP : Gravity.BOTTOM;
        runOnUiThread(() -> {
            if (nativeAdViews.containsKey(scene)) {
                return;
            }
            View adView = NativeAdStandIn.createAdView(this, info.get(0));
            gameLayout.addView(adView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
            nativeAdViews.put(scene, adView);
        });
    }

    public void closeNativeAd(String scene) {
        runOnUiThread(() -> {
            View adView = nativeAdViews.remove(scene);
            if (adView != null) {
                gameLayout.removeView(adView);
            }
        });
    }
}
