package com.kwai.network.core

import com.kwai.network.sdk.constant.KwaiError

/**
 * The interstitial twin of RewardFailureCallback: logs the failure, reports a request-finish event
 * with success 0 and creative id 0, then tells the load listener.
 */
internal class AdFailedCallback(private val loader: InterstitialAdLoader) : (KwaiError) -> Unit {
    override fun invoke(e: KwaiError) {
        LoaderLog.INSTANCE.logDebug(
            loader.trackId, "interstitial request failed code = " + e.code + " msg = " + e.msg
        )
        // 0L and the two false flags mark the event as a failure with no creative id.
        AllianceTracker.INSTANCE.reportRequestFinish(loader.trackId, 0L, false, false, e.msg)
        loader.adConfig.adLoadListener.onAdLoadFailed(loader.trackId, e)
    }
}
