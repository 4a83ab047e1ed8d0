/*
 * Handles a successful reward ad load. It reports the request outcome and flags an empty riaid
 * payload. It then wraps the ad info in a RewardAdImpl, hands it to the load listener and the
 * loader, and starts video preloading.
 */
package com.kwai.network.core

import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest

internal class RewardAdLoadCallback(
    private val loader: RewardAdLoader,
    private val request: KwaiRewardAdRequest
) : AdLoadCallback<KNAdInfo> {
    override fun onLoaded(adInfo: KNAdInfo) {
        // hasRiaid is false when knPackInfo is null or when its riaidBase64Str is null or empty.
        val hasRiaid = !adInfo.knPackInfo?.riaidBase64Str.isNullOrEmpty()
        val msg = if (hasRiaid) {
            "load success"
        } else {
            "riaid is not valid，empty"
        }
        val creativeId = adInfo.creativeId
        val trackId = loader.trackId
        alliance_request_finish(
            status = 1,
            hasRiaid = if (hasRiaid) 1 else 0,
            msg = msg,
            creativeId = creativeId,
            trackId = trackId
        )
        // An empty riaid is reported as a separate event, but the ad is still built and delivered
        // to the listener.
        if (!hasRiaid) {
            alliance_riaid_empty(creativeId = creativeId, trackId = trackId)
        }
        DebugLogger.logDebug(loader.trackId, "reward request success")
        val adConfig = loader.adConfig
        val adHolder = RewardAdHolder(adInfo, adConfig, request)
        val rewardAd = RewardAdImpl(adHolder)
        // The listener runs before loader.rewardAd is assigned and before video preload starts.
        adConfig.adLoadListener.onAdLoadSuccess(loader.trackId, rewardAd)
        loader.rewardAd = rewardAd

        // The preload URL is null when knPackInfo, videoInfo or cdn is missing.
        tryPreloadVideo(loader.trackId, adInfo.knPackInfo?.videoInfo?.cdn?.url)
    }
}
