/*
 * Routes a custom SDK event by its key. APM events go into ApmReporter's shared queue and are
 * uploaded in batches of ten. Error events are uploaded one per task. Any other key is only
 * logged.
 */
package com.kwai.network.core;

import android.text.TextUtils;

import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public final class CustomEventLogger implements CustomLogger {
    @Override
    public void logCustomEvent(@Nullable String eventKey, @Nullable String eventValue) {
        AdLogger.info("CustomLoggerImpl", "logCustomSdkAdEvent tryReportEvent Json:" + eventKey + " :" + eventValue);
        // A null or empty key or value ends the call after the log line.
        if (eventKey == null || eventKey.length() == 0 || eventValue == null || eventValue.length() == 0) {
            return;
        }
        ReportItem reportItem = new ReportItem(eventKey, eventValue);
        if (TextUtils.isEmpty(reportItem.key) || TextUtils.isEmpty(reportItem.value)) {
            AdLogger.warn("KwaiLogReporter", "reportItem not valid:" + reportItem.key + reportItem.value);
            return;
        }
        String key = reportItem.key;
        if (key.equals("ad_client_apm_log")) {
            //上报apm类型
            ApmReporter apmReporter = new ApmReporter();
            ReportQueue queue = ApmReporter.queue;
            // The queue is emptied once it holds 1000 items, before the new item is added, so
            // after the add it never holds more than 1000.
            if (queue.size() >= 1000L) {
                queue.clear();
            }
            queue.items.add(reportItem);
            // Example: with nine items waiting, the tenth makes the size 10, so take(10) pulls all
            // ten and a single ApmReportTask uploads them.
            if (queue.size() >= 10L) {
                List list = queue.take(10);
                new ApmReportTask(apmReporter, ApiUrls.APM_LOG_URL, list).upload(list);
            }
        } else if (key.equals("ad_client_error_log")) {
            //上报error类型
            ErrorReporter errorReporter = new ErrorReporter();
            ReportQueue queue = ErrorReporter.queue;
            if (queue.size() >= 100L) {
                AdLogger.warn("ReErrorReport", "report 储存溢出：100");
                queue.clear();
            }
            // Each error is sent at once; its key and value go into the task payload as one JSON
            // object under custom_stat_key and custom_stat_value.
            ReportTask task = new ErrorReportTask(errorReporter, ApiUrls.ERROR_LOG_URL, reportItem);
            JSONArray payload = task.payload;
            JSONObject object = new JSONObject();
            SdkUtils.putString(object, "custom_stat_key", reportItem.key);
            SdkUtils.putString(object, "custom_stat_value", reportItem.value);
            payload.put(object);
            task.upload();
        }
    }
}
