/*
 * Sends every non-empty tracking URL registered for one action type and, if none is sent, logs a
 * failure event carrying the action type, track id and creative id.
 */
package com.kwai.network.core

import android.text.TextUtils
import com.kwai.network.framework.adCommon.model.AdTrackInfo
import org.json.JSONObject

object AdTrackReporter {

    fun reportTrack(
        trackId: String?,
        creativeId: Long?,
        actionType: Int,
        trackInfos: List<AdTrackInfo>?,
        paramsMap: Map<String, String>,
    ) {
        var hasTrack = false

        // Only the first entry whose actionType matches is used; any later entry with the same
        // actionType is ignored.
        val trackItem: AdTrackInfo? = trackInfos?.find { it.actionType == actionType }
        trackItem?.adTrackUrl?.forEach { adTrack ->
            adTrack.url?.run {
                if (!TextUtils.isEmpty(this)) {
                    hasTrack = true
                    Utils.sendTrackRequest(TrackRequest(adTrack.url), paramsMap)
                }
            }
        }
        // Also reached when trackInfos is null, no entry matches, or every URL is null or empty.
        if (!hasTrack) {
            DebugLogger.logDebug(trackId, "reportEvent working failed actionType = $actionType")
            val jsonObject = JSONObject()
            jsonObject.put("msg", Integer.toString(actionType))
            trackId?.let { jsonObject.put("track_id", it) }
            creativeId?.let { jsonObject.put("creative_id", it) }
            (Tracker.instance as TrackerImpl).logEvent("alliance_ad_log_failed", jsonObject)
        }

    }
}
