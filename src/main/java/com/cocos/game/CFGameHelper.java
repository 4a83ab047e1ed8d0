/*
 * Holds native-side values shared with the game script in a lazily created singleton, and answers
 * script requests through CFCocosHelper.sendMsgToCocos. Manifest meta-data of the app's own
 * package is read through the static mAppActivity, which initHelper sets, so initHelper must run
 * before those readers are used. backCreatorApkConfig gathers those values into one reply. The
 * login methods store and load a text file under CFPathUtils.getLoginPath whose name carries the
 * platform id, so saving and loading meet only when that id is the same.
 */
package com.cocos.game;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CFGameHelper {
    private static final String TAG = "CF-CFGameHelper";
    public static int screen_w, screen_h;

    /**
     * Cached value rewritten by each getModel call; if encoding failed, the previous value, null
     * at first, would be returned.
     */
    private static String model;

    public static AppActivity mAppActivity ;
    private static CFGameHelper instance;
    public String userId = "";
    public String GAID = "";
    public String network = "";
    public String campaign_id = "";
    public String campaign_name = "";
    public boolean hasSendTrackerMessage = false;
    public String channelId = "";  //最新渠道号
    public String currentLanguage = "en";  //当前手机语言

    public boolean init_creator_value = false;  //是否初始化完毕creator的值。

    public static boolean isCheckPermission = false;//是否进入过检查权限逻辑。

    public static CFGameHelper getInstance() {
        if (instance == null) {
            instance = new CFGameHelper();
        }
        return instance;
    }

    public static String getModel() {
        try {
            // URL-encodes the device model, so a space becomes a plus sign, e.g. "AB 12" becomes
            // "AB+12".
            model=URLEncoder.encode(android.os.Build.MODEL, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return model;
    }

    public void initHelper(AppActivity mAppActivity){
        CFGameHelper.mAppActivity=mAppActivity;
    }

    public static HashMap<String, String> jsonToMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        // A null or empty string returns an empty map.
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                // getString turns numbers and booleans into text and a nested object into its JSON
                // text; a JSON null comes back as the text "null", which the next check turns into
                // "". For example {"a":1,"b":null} gives a="1" and b="".
                String value = jsonObject.getString(key);
                if (value == null ||"null".equals(value)) {
                    value = "";
                }
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse error discards keys already read and returns an empty map.
            return new HashMap<>();
        }
        return map;
    }

    /**
     * Set only after a reply goes out, so backCreatorApkConfig sends at most one reply per
     * instance; if building the JSON fails the flag stays false and a later call can try again.
     */
    private boolean isBackToConfig=false;
    //将值返回至creator。
    public void backCreatorApkConfig(){
        if (init_creator_value&&!isBackToConfig){
            JSONObject json = new JSONObject();
            try {
                json.put("gaid", GAID);
                json.put("packageName", getPackageName());
                // channel comes from the CF_CHANNEL meta-data, not from the channelId field that
                // resetChannel updates.
                json.put("channel", getChannelId());
                json.put("platformId", getPlatformId());
                json.put("version", getAPKVersion());
                json.put("apkIsOffLine", getGameIsOffline());
                CFCocosHelper.sendMsgToCocos("getAppConfigBack", json.toString());
                isBackToConfig=true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }




    //是否是离线包
    public boolean getGameIsOffline(){
        try {
            ApplicationInfo appInfo = mAppActivity.getPackageManager().getApplicationInfo(getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt gives 0 for a missing key, so only a CF_OFFLINE value of exactly 1
            // counts as offline.
            if (appInfo.metaData.getInt("CF_OFFLINE") == 1){
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }


    //获取本版本号
    public String getAPKVersion(){
        try {
            PackageInfo packageInfo = mAppActivity.getPackageManager().getPackageInfo(getInstance().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }

    }


    //获取需求Cysdk版本
    public String getCySdkVersion() {
        String cysdk="";
        try {
            ApplicationInfo appInfo = mAppActivity.getPackageManager().getApplicationInfo(getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // getString returns null when the key is missing, replacing the empty default.
            cysdk=appInfo.metaData.getString("CF_CYSDKVERSION");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return cysdk;
    }

    //获取广告类已经SDK类型
    public int getADMode() {
        int ad=1;
        try {
            ApplicationInfo appInfo = mAppActivity.getPackageManager().getApplicationInfo(getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // A missing CF_AD key yields 0 here; the default of 1 is returned only when the
            // package lookup fails.
            return appInfo.metaData.getInt("CF_AD");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ad;
    }

    //获取平台ID
    public int getPlatformId() {
        int platformId=0;
        try {
            ApplicationInfo appInfo = mAppActivity.getPackageManager().getApplicationInfo(getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // 0 both when the key is missing and when the lookup fails; getChannelId behaves the
            // same way.
            platformId=appInfo.metaData.getInt("CF_PLATFORM_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return platformId;
    }

    //获取渠道Id
    public int getChannelId() {
        int cyChannelId=0;
        try {
            ApplicationInfo appInfo = mAppActivity.getPackageManager().getApplicationInfo(getInstance().getPackageName(), PackageManager.GET_META_DATA);
            cyChannelId=appInfo.metaData.getInt("CF_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return cyChannelId;
    }



    //获取游戏的包名
    public String getPackageName() {
        // Returns "" before initHelper has stored an activity.
        Context activity = CFGameHelper.mAppActivity;
        if (null == activity) {
            return "";
        }
        return activity.getPackageName();
    }


    //退出游戏
    public void exitGame() {
        try {
            mAppActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block ends the process with status 0 right after finish is requested,
            // even when finish throws.
            System.exit(0);
        }
    }

    public void getLoginJiamiInfo() {
        String loginInfo = "";
        String loginPath = CFPathUtils.getLoginPath();
        try {
            // getLoginPath is used as a plain prefix, e.g. platform id 3 reads getLoginPath() +
            // "plat3_data_threePig.bin", so that path must end with a separator to name a file
            // inside a directory.
            String filePath = loginPath+"plat" + getPlatformId() + "_data_threePig.bin";
            File f = new File(filePath);
            Log.d(TAG, "getLoginJiamiInfo filePath=" + filePath);
            if (f.exists()) {
                Log.d(TAG, "getLoginJiamiInfo 存在 filePath=" + filePath);
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                // Closed even when a read fails.
                try (InputStream inStream = new FileInputStream(f)) {
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    while ((len = inStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                }
                outStream.close();
                // Decodes with the platform default charset, the same one saveLoginInfo uses to
                // encode, so saved text reads back unchanged.
                loginInfo = outStream.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A reply is always sent; loginInfo stays "" when the file is missing or reading fails.
        JSONObject json = new JSONObject();
        try {
            json.put("GAID", GAID);
            json.put("loginInfo", loginInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CFCocosHelper.sendMsgToCocos("getLoginJiamiInfoBack", json.toString());
    }


    public void saveLoginInfo(String loginInfo) {
        String filePathName = CFPathUtils.getLoginPath();
        // Without a login path nothing is saved and the caller is not told.
        if(filePathName==null){
            return;
        }
        byte[] datas = loginInfo.getBytes();
        int size = datas.length;
        try {
            String filePath = filePathName + "plat" + getPlatformId() + "_data_threePig.bin";
            Log.d(TAG, "saveLoginInfo filePath=" + filePath);
            File file = new File(filePath);
            // FileOutputStream replaces any existing file content, so each save overwrites the
            // previous login info.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(datas, 0, size);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only null or zero length counts as empty; a string of spaces does not.
     */
    public boolean isEmptyStr(String str) {
        if (str == null) {
            return true;
        } else {
            return str.length() == 0;
        }
    }

}
