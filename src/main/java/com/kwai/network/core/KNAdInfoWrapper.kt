package com.kwai.network.core

import com.kwai.network.framework.adCommon.model.KNAdInfo
import org.json.JSONObject

/**
 * Adds the ad's creative id to each data-monitor error message about this ad.
 */
internal class KNAdInfoWrapper(private val adInfo: KNAdInfo) : (JSONObject) -> Unit {
    override fun invoke(message: JSONObject) {
        // Replaces any creative_id the message already holds.
        message.put("creative_id", adInfo.creativeId)
    }
}
