/*
 * Loads one interstitial ad per loader instance. loadAd creates a track id, reports the start to
 * the listener and the tracker, stores the id in the request's extParams, then hands the request
 * to AdRequestPipeline with success and failure callbacks. release removes the registered
 * InterstitialAdSession from AdRegistry.
 */
package com.kwai.network.core

import com.kwai.network.sdk.constant.KwaiError
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest
import com.kwai.network.sdk.loader.common.KwaiAdRequest
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader
import org.json.JSONObject

class InterstitialAdLoader(adConfig: KwaiInterstitialAdConfig) : IKwaiAdLoader<KwaiAdRequest> {
    @JvmField var ad: KwaiInterstitialAd? = null
    @JvmField var trackId: String? = null
    @JvmField val adConfig: KwaiInterstitialAdConfig

    init {
        this.adConfig = adConfig
    }

    override fun loadAd(request: KwaiAdRequest) {
        val request = request as KwaiInterstitialAdRequest
        // A non-empty trackId means this loader has already started a load, so a second call fails
        // with REQUEST_TIMES_ERROR under the old id and nothing is sent.
        if (!trackId.isNullOrEmpty()) {
            val error = KwaiError.REQUEST_TIMES_ERROR
            LoaderLog.INSTANCE.logWarn(trackId, "loadAd error:" + error.msg)
            this.adConfig.adLoadListener.onAdLoadFailed(trackId, error)
            return
        }
        trackId = TrackIdGenerator.generateRequestId(request.tagId)
        adConfig.adLoadListener.onAdLoadStart(trackId)

        val trackIdBackup = trackId
        val extParams = request.extParams
        // The key is the request's hash code as a string, and InterstitialAdSession reads this
        // same key to fill its requestId; a null trackId is stored as an empty string.
        extParams.put(request.hashCode().toString(), trackIdBackup ?: "")
        LoaderLog.INSTANCE.logDebug(trackId, "interstitial start loadAd")

        Tracker.instance.logEvent("alliance_request_start", JSONObject().apply {
            put("track_id", trackId)
        })

        val pipeline = AdRequestPipeline
        val successCallback = AdSuccessCallback(this, request)
        val failedCallback = AdFailedCallback(this)
        val networkRequest =
            pipeline.buildRequest(pipeline.getRequestTag(request), request, false, failedCallback)
        pipeline.loadAd(networkRequest, successCallback, failedCallback)
    }

    override fun release() {
        // The session was registered under its own hash code. If no ad was set, null.hashCode() is
        // 0 and the key becomes "0".
        AdRegistry.remove((ad as InterstitialAdImpl?)?.data.hashCode().toString(), InterstitialAdSession::class.java)
    }

}
