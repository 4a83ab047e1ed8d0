/*
 * Turns event IDs and JSON or text payloads into LogEvent records and hands them to SdkHelper for
 * reporting. Subclasses supply the tag, the default sample ratio and, optionally, the log type.
 * The text variants store the message under the event ID as key in a new JSONObject, then delegate
 * to the JSON variants.
 */
package com.kwai.network.core

import android.text.TextUtils
import org.json.JSONObject

abstract class AllianceEventSender : Marker {
    fun logEvent(eventId: String, message: JSONObject) {
        AdLogger.info(
            "BaseLogger",
            "eventId:" + eventId + "msg:" + message
        )

        // An empty event ID is logged as an error and dropped, so nothing is reported for it.
        if (TextUtils.isEmpty(eventId)) {
            AdLogger.error(
                tag,
                "logCustomEvent failed. eventId:" + eventId + " message:" + message
            )
            return
        }

        // configured ratio for this event if it lies within [0, 1], else the default ratio
        val eventBuilder = LogEvent.Builder("ad_client_apm_log")
            .sequence(++LogEvent.Builder.apmCount)
            .logType(logType)
            .tag(tag)
            .source(EventSource.DEFAULT)
            .eventId(eventId)
            .payload(message)
            .ratio(CustomLoggerConfig.getRatioByKey(eventId, defaultRatio))

        val logEvent = eventBuilder.build()
        SdkHelper.getInstance().report(logEvent)
    }

    /**
     * Unlike logEvent, this path does not reject an empty event ID and sets no log type. It
     * advances its own errorCount sequence and falls back to a ratio of 1 when no ratio is
     * configured for the event.
     */
    fun logErrorEvent(eventId: String, message: JSONObject) {
        val logEvent = LogEvent.Builder("ad_client_error_log")
            .sequence(++LogEvent.Builder.errorCount)
            .tag(tag)
            .source(EventSource.DEFAULT)
            .eventId(eventId)
            .payload(message)
            .ratio(CustomLoggerConfig.getRatioByKey(eventId, 1f))
            .build()

        SdkHelper.getInstance().report(logEvent)
    }

    abstract val defaultRatio: Float

    /**
     * Subclasses that do not override this report their APM events as LogType.OTHER.
     */
    open val logType: LogType
        get() = LogType.OTHER

    abstract val tag: String


    fun logErrorText(eventId: String, message: String) {
        AdLogger.d("BaseLogger", eventId + message)
        if (TextUtils.isEmpty(eventId)) {
            AdLogger.error(
                tag,
                "logCustomEvent failed. eventId:" + eventId + " message:" + message
            )
            return
        }
        val payload = JSONObject()
        SdkUtils.putString(payload, eventId, message)
        logErrorEvent(eventId, payload)
    }

    fun logEventText(eventId: String, message: String) {
        AdLogger.d("BaseLogger", eventId + message)
        if (TextUtils.isEmpty(eventId)) {
            AdLogger.error(
                tag,
                "logCustomEvent failed. eventId:" + eventId + " message:" + message
            )
            return
        }
        val payload = JSONObject()
        SdkUtils.putString(payload, eventId, message)
        logEvent(eventId, payload)
    }
}
