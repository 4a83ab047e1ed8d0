/*
 * Reacts to completed actions of one reward ad. It notifies the reward listener for specific
 * action types and reports a track for every action, with the current play time attached.
 */
package com.kwai.network.core

import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener

internal class RewardActionHandler(
    val adInfo: KNAdInfo?,
    val trackId: String?,
    val rewardListener: IKwaiRewardAdListener?,
    val playTimeInvoke: () -> Long
) : Listener {
    override fun onCompleted(action: ActionData) {
        val actionType = action.params?.get("ACTION_TYPE").toIntOrZero()
        val params = mutableMapOf<String, String>()
        params["PLAY_TIME"] = playTimeInvoke().toString()
        // Action params are copied after PLAY_TIME, so an action param named PLAY_TIME replaces
        // the computed play time.
        action.params?.let { params.putAll(it) }
        // 400: the reward has been earned
        if (400 == actionType) {
            rewardListener?.onRewardEarned()

            alliance_ad_earned(creativeId = adInfo?.creativeId, trackId = trackId)
        }
        // 23: video playback completed
        if (23 == actionType) {
            rewardListener?.onAdPlayComplete()
        }
        // The track is reported for every action type, 400 and 23 included, after any listener
        // calls.
        AdTrackReporter.reportTrack(trackId, adInfo?.creativeId, actionType, adInfo?.adTrackInfo, params)
    }
}
