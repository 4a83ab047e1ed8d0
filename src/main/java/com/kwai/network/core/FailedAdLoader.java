/*
 * Loader that never loads: every loadAd call reports the error it was built with to the config's
 * load listener.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

import com.kwai.network.sdk.constant.KwaiError;
import com.kwai.network.sdk.loader.common.KwaiAdConfig;
import com.kwai.network.sdk.loader.common.KwaiAdRequest;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoader;

public class FailedAdLoader<T extends KwaiAdRequest, R> implements IKwaiAdLoader<T> {

    @NonNull
    public final KwaiAdConfig<R> adConfig;

    @NonNull
    public final KwaiError error;

    public FailedAdLoader(@NonNull KwaiAdConfig<R> adConfig, @NonNull KwaiError error) {
        this.adConfig = adConfig;
        this.error = error;
    }

    @Override
    public void loadAd(@NonNull T request) {
        // The request is ignored, and an empty string is passed as the first listener argument.
        adConfig.getAdLoadListener().onAdLoadFailed("", error);
    }

    @Override
    public void release() {
    }
}
