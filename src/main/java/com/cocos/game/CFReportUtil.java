package com.cocos.game;

import android.util.Log;

/**
 * Reports the events that the script names.
 */
public class CFReportUtil {
    private static final String TAG = "CF-CFReportUtil";

    public static void sendReportEvent(String eventName) {
        Log.d(TAG, "sendReportEvent eventName=" + eventName);
    }
}
