/*
 * Reports auction outcomes for a reward ad as track events, using 1301 for a win and 1302 for a
 * loss, along with the ad's request key, creative id and track info.
 */
package com.kwai.network.core

import com.kwai.network.sdk.loader.common.interf.IKwaiBidController

class RewardBidController(private val rewardData: RewardAdHolder) : IKwaiBidController {

    /**
     * Each report sends an empty map of extra parameters.
     */
    private fun sendBidResult(optCode: Int) {
        AdTrackReporter.reportTrack(
            rewardData.requestKey,
            rewardData.adInfo.creativeId,
            optCode,
            rewardData.adInfo.adTrackInfo,
            HashMap()
        )
    }

    override fun sendBidWin() {
        DebugLogger.logDebug(rewardData.requestKey, "sendBidWin")
        sendBidResult(1301)
    }

    override fun sendBidLose() {
        DebugLogger.logDebug(rewardData.requestKey, "sendBidLose")
        sendBidResult(1302)
    }
}
