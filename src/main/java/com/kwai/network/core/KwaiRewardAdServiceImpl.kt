/*
 * Service entry point that creates a RewardAdLoader for each reward ad config it is given.
 */
package com.kwai.network.core

import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig
import com.kwai.network.sdk.loader.business.reward.service.IKwaiRewardAdService
import com.kwai.network.sdk.loader.common.KwaiAdRequest
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader

internal class KwaiRewardAdServiceImpl : IKwaiRewardAdService {
    /**
     * A new loader is returned on every call.
     */
    override fun createKwaiAdLoaderInstance(kwaiRequestConfig: KwaiRewardAdConfig): IKwaiAdLoader<KwaiAdRequest> {
        return RewardAdLoader(kwaiRequestConfig)
    }
}
