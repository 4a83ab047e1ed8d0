/*
 * Wraps a loaded reward ad so the host can check readiness, read its price, report bid outcomes
 * and show it. show logs the page-start event, registers the holder in AdRegistry, and opens the
 * reward fragment in a shell activity with the holder's hash code under key_reward_data. After the
 * first show the ad no longer counts as ready.
 */
package com.kwai.network.core

import android.app.Activity
import com.kwai.network.feature.reward.kwai.KwaiRewardFragment
import com.kwai.network.framework.adCommon.activity.AllianceEmptyShellActivity
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd
import com.kwai.network.sdk.loader.common.interf.IKwaiBidController
import org.json.JSONObject

class RewardAdImpl(val rewardData: RewardAdHolder) : KwaiRewardAd {

    /**
     * The bid controller is built on first access and reports against the same holder.
     */
    override val bidController: IKwaiBidController by lazy { RewardBidController(rewardData) }
    private var shown: Boolean = false

    override fun isReady(): Boolean {
        // The ad is ready only when the riaid value passes the alliance_reward prefix check and
        // the ad has not been shown yet.
        val riaidResult = SdkUtils.matchesPrefix("alliance_reward", rewardData.riaid.value)
        DebugLogger.logDebug(rewardData.requestKey, "reward riaid = $riaidResult showed = $shown")
        return riaidResult && shown.not()
    }

    override fun show(activity: Activity) {
        if (shown) {
            rewardData.ready = true
        }
        shown = true

        val taskTrackId = rewardData.requestKey
        DebugLogger.logDebug(taskTrackId, "showRewardAd")

        val creativeId = rewardData.adInfo.creativeId
        // track_id and creative_id are added only when they are present.
        val props = JSONObject()
        if (taskTrackId != null) {
            props.put("track_id", taskTrackId)
        }
        if (creativeId != null) {
            props.put("creative_id", creativeId)
        }
        Tracker.reward.logEvent("alliance_page_show_start", props)

        AdRegistry.register(rewardData)

        AllianceEmptyShellActivity.start(
            activity, KwaiRewardFragment::class.java, mapOf(
                "key_reward_data" to
                        rewardData.hashCode().toString()
            )
        )
    }

    override val price: String
        get() {
            // A missing price is returned as an empty string.
            return rewardData.adInfo.price ?: ""
        }
}
