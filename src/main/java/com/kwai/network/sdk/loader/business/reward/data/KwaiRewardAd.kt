package com.kwai.network.sdk.loader.business.reward.data

import android.app.Activity
import com.kwai.network.sdk.loader.common.interf.IKwaiBidController

/**
 * A loaded reward ad. Kotlin interface because RewardAdImpl overrides bidController and price as
 * properties; Java sees getBidController() and getPrice().
 */
interface KwaiRewardAd {
    /**
     * Lets the app report whether this ad won or lost its bidding after load.
     */
    val bidController: IKwaiBidController
    val price: String

    /**
     * Callers check this before calling show.
     */
    fun isReady(): Boolean

    fun show(activity: Activity)
}
