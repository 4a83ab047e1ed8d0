package com.kwai.network.sdk.loader.business.reward.service;

import androidx.annotation.NonNull;

import com.kuaishou.commercial.utility.ioc.interfaces.Service;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig;
import com.kwai.network.sdk.loader.common.KwaiAdRequest;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader;

/**
 * Makes reward ad loaders; registered with ServiceManager when the SDK starts. Each loader serves
 * one request.
 */
public interface IKwaiRewardAdService extends Service {
    /**
     * Call once per request, since a loader serves only one. Release it when done.
     */
    @NonNull
    IKwaiAdLoader<KwaiAdRequest> createKwaiAdLoaderInstance(@NonNull KwaiRewardAdConfig kwaiRequestConfig);

    /**
     * Available by default. An implementation may override this to decline.
     */
    @Override
    default boolean isAvailable() {
        return true;
    }
}
