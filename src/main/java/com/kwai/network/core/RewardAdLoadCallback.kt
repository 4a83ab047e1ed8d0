package com.kwai.network.core

import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest

internal class RewardAdLoadCallback(
    private val holder: RewardAdLoader,
    private val request: KwaiRewardAdRequest
) : AdLoadCallback<KNAdInfo> {
    /**
     * adInfo must be a KNAdInfo or the cast throws. An empty riaid still counts as success: status
     * 1, the listener is notified, and a separate riaid-empty event is sent.
     */
    override fun onLoaded(adInfo: KNAdInfo) {
        val kNAdInfo = adInfo as KNAdInfo
        val hasRiaid = !kNAdInfo.knPackInfo?.riaidBase64Str.isNullOrEmpty()
        val msg = if (hasRiaid) {
            "load success"
        } else {
            "riaid is not valid，empty"
        }
        val creativeId = kNAdInfo.creativeId
        val trackId = holder.trackId
        alliance_request_finish(
            status = 1,
            hasRiaid = if (hasRiaid) 1 else 0,
            msg = msg,
            creativeId = creativeId,
            trackId = trackId
        )
        if (!hasRiaid) {
            alliance_riaid_empty(creativeId = creativeId, trackId = trackId)
        }
        DebugLogger.logDebug(holder.trackId, "reward request success")
        val requestInfo = holder.adConfig
        val rewardAd = RewardAdHolder(kNAdInfo, requestInfo, request)
        val service = RewardAdImpl(rewardAd)
        // The listener runs before holder.rewardAd is assigned and before video preload starts.
        requestInfo.adLoadListener.onAdLoadSuccess(holder.trackId, service)
        holder.rewardAd = service

        tryPreloadVideo(holder.trackId, kNAdInfo.knPackInfo?.videoInfo?.cdn?.url)
    }
}
