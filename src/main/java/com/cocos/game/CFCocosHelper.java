/*
 * Connects the game script to native code through the JsbBridgeWrapper singleton. start stores the
 * activity in a static field and registers one listener per script event name. Each listener logs
 * its argument and hands it to AppActivity, the CFGameHelper singleton, CFAdManger or
 * CFReportUtil. Replies go back through sendMsgToCocos, which dispatches a named event with a
 * string payload, such as getGAIDBack for getGAID. Listeners share state through mAEActivity and
 * the public fields of the CFGameHelper singleton.
 */
package com.cocos.game;

import android.util.Log;

import com.cocos.lib.JsbBridgeWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class CFCocosHelper {
    private static final String TAG = "CCAppBridgeHelper";
    /**
     * Assigned in start before any listener is registered, so the handlers that use it see that
     * activity unless other code reassigns this public field.
     */
    public static AppActivity mAEActivity;

    public static void start(AppActivity activity){
        mAEActivity = activity;
        final JsbBridgeWrapper mJsbBridgeWrapper = JsbBridgeWrapper.getInstance();
        //监听游戏发出的消息

        //关闭CF1页面
        mJsbBridgeWrapper.addScriptEventListener("colseCF1View", arg -> {
            Log.d(TAG, "colseCF1View  arg=" + arg);
            mAEActivity.closeCF1View();
        });

        //初始化具体需求的SDK
        mJsbBridgeWrapper.addScriptEventListener("initNativeSDk", arg -> {
            Log.d(TAG, "initNativeSDk  arg=" + arg);
            // arg must be decimal integer text, e.g. "2" gives index 2; other text throws
            // NumberFormatException, which nothing here catches.
            int index = Integer.parseInt(arg);
            mAEActivity.initNeedAppSdk(index);
        });
        //权限控制
        mJsbBridgeWrapper.addScriptEventListener("checkAndRequestPermission", arg -> {
            Log.d(TAG, "checkAndRequestPermission" + arg);
            mAEActivity.checkAndGetPermission();
        });

        //返回GAID
        mJsbBridgeWrapper.addScriptEventListener("getGAID", arg -> {
            Log.d(TAG, "getGAID  arg=" + arg);
            // GAID starts as an empty string, so a reply is sent even before a real value is
            // stored; only a null GAID suppresses it.
            if (CFGameHelper.getInstance().GAID != null) {
                sendMsgToCocos("getGAIDBack", "" + CFGameHelper.getInstance().GAID);
            }
        });

        //返回包名、版本号、渠道号
        mJsbBridgeWrapper.addScriptEventListener("getAppConfig", arg -> {
            Log.d(TAG, "getAppConfig  arg=" + arg);
            // The flag must be set first because backCreatorApkConfig replies only when it is
            // true, and only once per CFGameHelper instance, so a repeated getAppConfig gets no
            // second reply.
            CFGameHelper.getInstance().init_creator_value = true;
            CFGameHelper.getInstance().backCreatorApkConfig();
        });

        //返回AD类型
        mJsbBridgeWrapper.addScriptEventListener("getShowAdType", arg -> {
            Log.d(TAG, "getShowAdType  arg=" + arg);
            sendMsgToCocos("getShowAdTypeBack", "" + CFAdManger.getInstance(mAEActivity).obtainShowAdType());
        });

        //显示视频广告
        mJsbBridgeWrapper.addScriptEventListener("displayVideoAd", arg -> {
            Log.d(TAG, "displayVideoAd  arg=" + arg);
            mAEActivity.displayVideoAd(arg);
        });

        //显示插屏广告
        mJsbBridgeWrapper.addScriptEventListener("displayInterAd", arg -> {
            Log.d(TAG, "displayInterAd  arg=" + arg);
            mAEActivity.displayInterAd(arg);
        });

        //显示原生广告
        mJsbBridgeWrapper.addScriptEventListener("displayNativeAd", arg -> {
            Log.d(TAG, "displayNativeAd  arg=" + arg);
            mAEActivity.displayNativeAd(arg);
        });

        //关闭原生广告
        mJsbBridgeWrapper.addScriptEventListener("closeNativeAd", arg -> {
            Log.d(TAG, "closeNativeAd  arg=" + arg);
            mAEActivity.closeNativeAd(arg);
        });

        //设置用户id
        mJsbBridgeWrapper.addScriptEventListener("setUserId", userId -> {
            Log.d(TAG, "setUserId  arg=" + userId);
            // Stored as given, without the null check that resetChannel and languageInfo apply.
            CFGameHelper.getInstance().userId = userId;
        });

        //退出游戏
        mJsbBridgeWrapper.addScriptEventListener("exitGame", arg -> {
            Log.d(TAG, "exitGame  arg=" + arg);
            CFGameHelper.getInstance().exitGame();
        });

        //获取登录信息
        mJsbBridgeWrapper.addScriptEventListener("getLoginJiamiInfo", arg -> {
            Log.d(TAG, "getLoginJiamiInfo  arg=" + arg);
            CFGameHelper.getInstance().getLoginJiamiInfo();
        });

        //保存当前登录信息
        mJsbBridgeWrapper.addScriptEventListener("saveLoginInfo", arg -> {
            Log.d(TAG, "saveLoginInfo  arg=" + arg);
            CFGameHelper.getInstance().saveLoginInfo(arg);
        });

        // 发送事件名
        mJsbBridgeWrapper.addScriptEventListener("sendEventName", arg -> {
            Log.d(TAG, "sendEventName" + arg);
            CFReportUtil.sendReportEvent(arg);
        });

        //重置最新渠道号
        mJsbBridgeWrapper.addScriptEventListener("resetChannel", channelId -> {
            Log.d(TAG, "resetChannel  arg=" + channelId);
            // A null argument keeps the previous channel id.
            if (channelId!=null){
                CFGameHelper.getInstance().channelId=channelId;
            }
        });

        //打印log
        mJsbBridgeWrapper.addScriptEventListener("androidLog", arg -> {
            Log.d(TAG, "androidLog  arg=" + arg);

        });

        //设置当前语言
        mJsbBridgeWrapper.addScriptEventListener("languageInfo", currentLanguage -> {
            Log.d(TAG, "languageInfo  arg=" + currentLanguage);
            if (currentLanguage!=null){
                CFGameHelper.getInstance().currentLanguage=currentLanguage;
            }
        });
    }

    /**
     * Sends the stored GAID with the three tracker values as a JSON string under trackerInfoBack;
     * a null argument leaves its key out, since JSONObject.put with a null value removes the key.
     */
    public static void sendTrackerMsgToCocos(String network, String campaign_id, String campaign_name) {
        JSONObject json = new JSONObject();
        try {
            json.put("gaid", CFGameHelper.getInstance().GAID);
            json.put("network", network);
            json.put("campaignId", campaign_id);
            json.put("campaignName", campaign_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMsgToCocos("trackerInfoBack", json.toString());
    }

    /**
     * Logs before dispatching, so every outgoing event and payload appears under this class's log
     * tag.
     */
    public static void sendMsgToCocos(String eventName, String param) {
        JsbBridgeWrapper mJsbBridgeWrapper = JsbBridgeWrapper.getInstance();
        Log.d(TAG, "sendMsgToCocos eventName=" + eventName + "    param=" + param);
        mJsbBridgeWrapper.dispatchEventToScript(eventName, param);
    }

}
