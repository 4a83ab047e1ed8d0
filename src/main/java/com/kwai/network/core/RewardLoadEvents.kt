package com.kwai.network.core

import com.kuaishou.commercial.utility.ioc.ServiceManager
import org.json.JSONObject

// Events and helpers of the reward load path (RewardAdLoadCallback, RewardActionHandler).

/**
 * Reports the end of a reward request; status and hasRiaid are 1 or 0. Null ids are left out.
 */
internal fun alliance_request_finish(
    status: Int, hasRiaid: Int, msg: String, creativeId: Long?, trackId: String?
) {
    val json = JSONObject()
    json.put("success", status)
    json.put("has_riaid", hasRiaid)
    json.put("msg", msg)
    trackId?.let { json.put("track_id", it) }
    creativeId?.let { json.put("creative_id", it) }
    Tracker.instance.logEvent("alliance_request_finish", json)
}

/**
 * Reports a loaded reward ad whose riaid is empty, as an error event.
 */
internal fun alliance_riaid_empty(creativeId: Long?, trackId: String?) {
    val json = JSONObject()
    trackId?.let { json.put("track_id", it) }
    creativeId?.let { json.put("creative_id", it) }
    Tracker.instance.logErrorEvent("alliance_riaid_empty", json)
}

/**
 * Reports that the user earned the reward.
 */
internal fun alliance_ad_earned(creativeId: Long?, trackId: String?) {
    val json = JSONObject()
    trackId?.let { json.put("track_id", it) }
    creativeId?.let { json.put("creative_id", it) }
    // This event goes to the reward tracker, while the two events above go to the default
    // instance.
    Tracker.reward.logEvent("alliance_ad_earned", json)
}

/**
 * Best-effort video preload through VideoPreloadService, as AdSuccessCallback does for
 * interstitials: a failure is only logged.
 */
internal fun tryPreloadVideo(trackId: String?, videoUrl: String?) {
    // A missing URL is only logged as a warning and never reaches the preload service.
    if (videoUrl.isNullOrEmpty()) {
        DebugLogger.logWarn(trackId, "video preload url is null or empty")
        return
    }
    // The catch keeps a preload failure from reaching the load path that called this.
    try {
        DebugLogger.logDebug(trackId, "tryPreloadVideo url = $videoUrl")
        // When no VideoPreloadService is registered, the call is skipped without a log.
        ServiceManager.get(VideoPreloadService::class.java)
            ?.preloadVideo(ServiceManager.getContext(), videoUrl, 0)
    } catch (e: Exception) {
        DebugLogger.logError(trackId, "tryPreloadVideo Fail", e)
    }
}

/**
 * The number in the string, or 0 when it is null or not a number (SdkUtils.toIntOrZero).
 */
fun String?.toIntOrZero(): Int = SdkUtils.toIntOrZero(this)
