package com.kwai.network.core

import com.kwai.network.sdk.constant.KwaiError
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest
import com.kwai.network.sdk.loader.common.KwaiAdRequest
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader
import org.json.JSONObject

class InterstitialAdLoader(adConfig: KwaiInterstitialAdConfig) : IKwaiAdLoader {
    @JvmField var ad: KwaiInterstitialAd? = null
    @JvmField var trackId: String? = null
    @JvmField val adConfig: KwaiInterstitialAdConfig

    init {
        this.adConfig = adConfig
    }

    override fun loadAd(request: KwaiAdRequest) {
        val request = request as KwaiInterstitialAdRequest
        // A loader serves one request; a second loadAd fails with REQUEST_TIMES_ERROR and keeps
        // the first trackId.
        if (!trackId.isNullOrEmpty()) {
            val error = KwaiError.REQUEST_TIMES_ERROR
            logger.logWarn(trackId, "loadAd error:" + error.msg)
            this.adConfig.adLoadListener.onAdLoadFailed(trackId, error)
            return
        }
        trackId = TrackIdGenerator.instance.generate(request.tagId)
        adConfig.adLoadListener.onAdLoadStart(trackId)

        val trackIdBackup = trackId
        val extParams = request.extParams
        // The request's hash code maps to the trackId so InterstitialAdSession can read it back as
        // its requestId.
        extParams.put(request.hashCode().toString(), trackIdBackup ?: "")
        logger.logDebug(trackId, "interstitial start loadAd")

        Tracker.instance.trackEvent("alliance_request_start", JSONObject().apply {
            put("track_id", trackId)
        })

        val completion = AdRequestPipeline.instance
        val successCallback = AdSuccessCallback(this, request)
        val failedCallback = AdFailedCallback(this)
        val build =
            completion.build(completion.prepare(request), request, false, failedCallback)
        completion.load(build, successCallback, failedCallback)
    }

    override fun release() {
        // If no ad was set, ad.hashCode() is 0 for null and the key becomes "0".
        AdRegistry.remove(ad.hashCode().toString(), InterstitialAdSession::class.java)
    }

}
