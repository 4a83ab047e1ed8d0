package com.kwai.network.sdk.loader.common;

import androidx.annotation.NonNull;

import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoadListener;

/**
 * What an ad loader reports to: the load listener, which receives ads of type R.
 */
public class KwaiAdConfig<R> {
    /**
     * Every load result goes here, so it is required and never null.
     */
    @NonNull
    private final IKwaiAdLoadListener<R> adLoadListener;

    public KwaiAdConfig(@NonNull IKwaiAdLoadListener<R> adLoadListener) {
        this.adLoadListener = adLoadListener;
    }

    @NonNull
    public IKwaiAdLoadListener<R> getAdLoadListener() {
        return adLoadListener;
    }
}
