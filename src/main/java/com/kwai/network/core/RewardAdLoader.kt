/*
 * Loads one reward ad per loader instance. The first loadAd generates a track id, reports load
 * start, logs a request-start event and sends the request through AdRequestPipeline with a success
 * callback and a failure callback, both of which hold this loader. A non-empty trackId marks the
 * loader as used, so any later loadAd fails at once with REQUEST_TIMES_ERROR. release only writes
 * a debug log.
 */
package com.kwai.network.core

import com.kwai.network.sdk.constant.KwaiError
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest
import com.kwai.network.sdk.loader.common.KwaiAdRequest
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader
import org.json.JSONObject

class RewardAdLoader(val adConfig: KwaiRewardAdConfig) : IKwaiAdLoader<KwaiAdRequest> {
    var rewardAd: RewardAdImpl? = null
    var trackId: String? = null
    override fun loadAd(request: KwaiAdRequest) {
        // Throws ClassCastException if the request is not a KwaiRewardAdRequest.
        val adRequest = request as KwaiRewardAdRequest
        if (!trackId.isNullOrEmpty()) {
            DebugLogger.logWarn(trackId, KwaiError.REQUEST_TIMES_ERROR.msg)
            adConfig.getAdLoadListener().onAdLoadFailed(
                trackId, KwaiError.REQUEST_TIMES_ERROR
            )
            return
        }
        trackId = TrackIdGenerator.generateRequestId(adRequest.tagId)
        adConfig.getAdLoadListener().onAdLoadStart(trackId)
        val currentTrackId = trackId
        // Stores the track id in the request's extParams under the request's hash code, or an
        // empty string when the id is null.
        adRequest.extParams.put(adRequest.hashCode().toString(), currentTrackId ?: "")
        DebugLogger.logDebug(trackId, "reward start loadAd")
        val startTrackId = trackId
        val json = JSONObject()
        // The event carries track_id only when an id exists.
        if (startTrackId != null) {
            json.put("track_id", startTrackId)
        }
        (Tracker.instance as TrackerImpl).logEvent(
            "alliance_request_start", json
        )
        val pipeline = AdRequestPipeline
        val successCallback = RewardAdLoadCallback(this, adRequest)
        val failedCallback = RewardFailureCallback(this)
        // The failure callback is passed both into the built request and to loadAd itself.
        pipeline.loadAd(
            pipeline.buildRequest(
                pipeline.getRequestTag(adRequest), adRequest, true, failedCallback
            ), successCallback, failedCallback
        )
    }

    override fun release() {
        // Only logs the release. The request key is looked up by the hash code of the ad's holder
        // (the key the ad registered it under), or by 0 when there is no ad.
        DebugLogger.logDebug(
            AdRegistry.find(
                (rewardAd?.rewardData?.hashCode() ?: 0).toString(), RewardAdHolder::class.java
            )?.requestKey, "release rewardAd"
        )
    }
}
