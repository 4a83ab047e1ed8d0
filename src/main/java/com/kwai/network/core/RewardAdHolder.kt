/*
 * Keeps one reward ad's info together with the config and request it was loaded with, and ready
 * starts as false.
 */
package com.kwai.network.core

import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest

class RewardAdHolder(
    val adInfo: KNAdInfo,
    var rewardConfig: KwaiRewardAdConfig,
    var rewardRequest: KwaiRewardAdRequest
) {
    var ready: Boolean = false
    /**
     * Looked up once at construction in extParams, keyed by the request's own hashCode as a
     * string, and empty if absent. Reassigning rewardRequest later does not change it.
     */
    val requestKey: String =
        rewardRequest.extParams[rewardRequest.hashCode().toString()] ?: ""
    /**
     * Held as a Lazy, so the Base64 payload is decoded only on the first access to riaid.value.
     */
    val riaid = lazy { SdkUtils.decodeBase64Message(adInfo.knPackInfo?.riaidBase64Str) }
}
