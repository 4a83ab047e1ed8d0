package com.kwai.network.core

import android.text.TextUtils
import com.kwai.network.framework.adCommon.model.AdTrackInfo
import com.kwai.network.sdk.loader.common.interf.IKwaiBidController
import org.json.JSONObject
import java.util.HashMap

/**
 * Sends bid win or loss reports for an interstitial session to the tracking URLs that come with
 * the ad. A win uses action type 1301 and a loss uses 1302. reportTrack picks the first
 * AdTrackInfo whose actionType matches and sends a request for each of its non-empty URLs. If no
 * request was sent, an alliance_ad_log_failed error event is logged with the action type as its
 * message.
 */
class InterstitialBidController(private val data: InterstitialAdSession) : IKwaiBidController {
    private fun reportTrack(actionType: Int) {
        val requestId: String? = data.requestId
        val creativeId: Long? = data.adInfo.creativeId
        val adTrackInfo = data.adInfo.adTrackInfo

        var trackSuccess = false
        // The same empty map goes with every tracking request.
        val trackKv: MutableMap<String, String> = HashMap()
        if (adTrackInfo != null) {
            val moduleInfo =
                adTrackInfo.firstOrNull { trackInfo: AdTrackInfo -> actionType == trackInfo.actionType }
            if (moduleInfo != null) {
                val adTrackUrl: List<AdTrackInfo.AdTrackUrl>? = moduleInfo.adTrackUrl
                adTrackUrl?.forEach {
                    if (!TextUtils.isEmpty(it.url)) {
                        trackSuccess = true
                        val request = TrackRequest(it.url)
                        Utils.sendTrackRequest(request, trackKv)
                    }
                }
            }
        }

        // This is true when there is no track info, no entry matches, or every URL is empty.
        if (!trackSuccess) {
            val params = JSONObject()
            params.put("track_id", requestId)
            params.put("creative_id", creativeId)
            params.put("msg", actionType.toString())
            Tracker.interstitial.logErrorEvent("alliance_ad_log_failed", params)
        }
    }

    override fun sendBidLose() {
        LoaderLog.INSTANCE.logDebug(data.requestId, "sendBidLose")
        reportTrack(1302)
    }

    override fun sendBidWin() {
        LoaderLog.INSTANCE.logDebug(data.requestId, "sendBidWin")
        reportTrack(1301)
    }
}
