/*
 * Holds an interstitial ad's data together with its config and request, and recovers the track id
 * that InterstitialAdLoader stored in the request's extParams.
 */
package com.kwai.network.core

import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest

class InterstitialAdSession(
    @JvmField var adInfo: KNAdInfo,
    config: KwaiInterstitialAdConfig,
    request: KwaiInterstitialAdRequest
) {
    @JvmField var config: KwaiInterstitialAdConfig = config
    @JvmField var ready: Boolean = false
    @JvmField var request: KwaiInterstitialAdRequest = request
    @JvmField val requestId: String
    /**
     * Decoded on first access from whatever adInfo holds at that moment; reassigning adInfo
     * afterwards does not change the cached string.
     */
    @JvmField val packInfoLazy: Lazy<String> = lazy {
        SdkUtils.decodeBase64Message(
            adInfo.knPackInfo?.riaidBase64Str
        )
    }

    init {
        requestId =  request.extParams[request.hashCode().toString()] ?: ""
    }
}
