package com.kwai.network.core

import android.app.Activity
import com.kwai.network.feature.interstitial.kwai.KwaiInterstitialFragment
import com.kwai.network.framework.adCommon.activity.AllianceEmptyShellActivity
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd
import com.kwai.network.sdk.loader.common.interf.IKwaiBidController
import org.json.JSONObject

/**
 * Interstitial ad handed to callers, wrapping an InterstitialAdSession. The bid controller is
 * created lazily, the first time getBidController is called. isReady depends on the session's pack
 * info and on whether show has already run. show records the page-start event, registers the
 * session with AdRegistry and opens the shell activity with KwaiInterstitialFragment. The activity
 * is passed the session's hashCode string under key_interstitial_data.
 */
internal class InterstitialAdImpl(
    val data: InterstitialAdSession
) : KwaiInterstitialAd {
    private val controller by lazy {
        InterstitialBidController(data)
    }

    private var shown: Boolean = false

    override fun getBidController(): IKwaiBidController {
        return controller
    }

    override fun getPrice(): String {
        return data.adInfo.price ?: ""
    }

    override fun isReady(): Boolean {
        val pack: String = data.packInfoLazy.value

        // The ad is ready only when the pack info starts with the interstitial prefix and show has
        // not yet been called; after the first show it reports false for good.
        return SdkUtils.matchesPrefix("alliance_interstitial", pack) && !shown
    }

    override fun show(activity: Activity) {
        // A repeat call to show sets the session's ready flag before continuing.
        if (shown) data.ready = true
        shown = true
        LoaderLog.INSTANCE.logDebug(data.requestId, "show")
        val requestId: String = data.requestId
        val creativeId: Long? = data.adInfo.creativeId
        val params = JSONObject()
        params.put("track_id", requestId)
        params.put("creative_id", creativeId)
        Tracker.interstitial.logEvent("alliance_page_show_start", params)
        // The session is registered before the activity starts.
        AdRegistry.register(data)
        AllianceEmptyShellActivity.start(activity, KwaiInterstitialFragment::class.java,
            mapOf("key_interstitial_data" to data.hashCode().toString())
        )
    }
}
