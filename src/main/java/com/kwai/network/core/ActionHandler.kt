/*
 * Handles action messages by scanning their parameter keys: "firstFrameStarted" flags the
 * callback's interstitial fragment as having started, and "finishActivity" asks the callback to
 * finish.
 */
package com.kwai.network.core

import com.kwai.network.feature.interstitial.kwai.KwaiInterstitialFragment

class ActionHandler(val callback: InterstitialCallback?) : Listener {
    override fun onActionParameters(action: StringMapMessage) {
        val parameters = action.parameters ?: return
        for (key in parameters.keys) {
            // Other keys are ignored; the first case casts the callback to
            // KwaiInterstitialFragment, so it needs that type.
            when (key) {
                "firstFrameStarted" -> if (callback != null) {
                    (callback as KwaiInterstitialFragment).firstFrameStarted = true
                }
                "finishActivity" -> callback?.finishActivity()
            }
        }
    }
}
