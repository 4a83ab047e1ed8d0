package com.cocos.game;

import android.util.Log;

import com.kwai.network.core.ApiUrls;
import com.kwai.network.core.ReportItem;
import com.kwai.network.core.ReportTask;

import java.util.Collections;

/**
 * Reports the events that the script names, through the ad SDK's report path to its event-log
 * endpoint.
 */
public class CFReportUtil {
    private static final String TAG = "CF-CFReportUtil";

    public static void sendReportEvent(String eventName) {
        Log.d(TAG, "sendReportEvent eventName=" + eventName);
        // Each call uploads a single item, event_name, with the given name. Nothing is batched
        // here.
        new ReportTask(ApiUrls.EVENT_LOG_URL) {
        }.upload(Collections.singletonList(new ReportItem("event_name", eventName)));
    }
}
