/*
 * Handles a successful interstitial load. It logs the result and reports it to tracking, with the
 * riaid counted as valid only when its Base64 string is non-empty. It then builds the ad from a
 * session of the ad info, loader config and request, passes it to the listener and stores it on
 * the loader. Last, it tries to preload the creative's CDN video.
 */
package com.kwai.network.core

import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest

internal class AdSuccessCallback(
    private val loader: InterstitialAdLoader,
    private val request: KwaiInterstitialAdRequest
) :
    AdLoadCallback<KNAdInfo> {
    override fun onLoaded(adInfo: KNAdInfo) {
        AdLogger.log("KwaiInterstitialAdLoader", "loadAd finish$adInfo")
        val riaid = adInfo.knPackInfo?.riaidBase64Str
        val riaidValid = !riaid.isNullOrEmpty()
        val reason = if (riaidValid)"load success"  else "riaid is not valid\uff0cempty"
        AllianceTracker.INSTANCE.reportRequestFinish(loader.trackId, adInfo.creativeId, true, riaidValid, reason)
        LoaderLog.INSTANCE.logDebug(loader.trackId, "interstitial request success")
        // `also` runs before the assignment, so the listener receives the ad while loader.ad still
        // holds its previous value.
        loader.ad = InterstitialAdImpl(InterstitialAdSession(adInfo, loader.adConfig, request)).also {
            loader.adConfig.adLoadListener.onAdLoadSuccess(loader.trackId, it)
        }
        //尝试预加载一下视频
        val videoUrl = adInfo.knPackInfo?.videoInfo?.cdn?.url
        if (videoUrl.isNullOrEmpty()) {
            LoaderLog.INSTANCE.logWarn(loader.trackId,"video preload url is null or empty")
        } else {
            // Preload failures are only logged, and a missing service makes the call do nothing;
            // neither undoes the success already reported.
            try {
                LoaderLog.INSTANCE.logDebug(loader.trackId,"tryPreloadVideo url = $videoUrl")
                ServiceManager.get(VideoPreloadService::class.java)
                    ?.preloadVideo(ServiceManager.getContext(), videoUrl, 0)
            } catch (e: Exception) {
                LoaderLog.INSTANCE.logError(loader.trackId,"tryPreloadVideo Fail", e)
            }
        }

    }
}
