/*
 * Handles a failed reward request for its loader. It logs the error code and message, sends an
 * alliance_request_finish event marked unsuccessful with creative_id 0, and then reports the error
 * to the ad config's load listener.
 */
package com.kwai.network.core

import com.kwai.network.sdk.constant.KwaiError
import org.json.JSONObject

class RewardFailureCallback(val loader: RewardAdLoader) : Function1<KwaiError, Unit> {
    override fun invoke(e: KwaiError) {
        DebugLogger.logDebug(
            loader.trackId, "reward request failed code = " + e.code + " msg = " + e.msg
        )
        val creativeId = 0L
        val trackId = loader.trackId
        val msg = e.msg
        val json = JSONObject()
        json.put("success", 0)
        json.put("has_riaid", 0)
        // msg and track_id are left out of the event when they are null.
        if (msg != null) {
            json.put("msg", msg)
        }
        if (trackId != null) {
            json.put("track_id", trackId)
        }
        json.put("creative_id", creativeId)
        (Tracker.instance as TrackerImpl).logEvent("alliance_request_finish", json)
        loader.adConfig.getAdLoadListener().onAdLoadFailed(loader.trackId, e)
    }
}
