/*
 * Extends the generic ad config so a loader gets both the load listener, kept by the superclass,
 * and an optional page listener held here. Both are fixed at construction; a null page listener is
 * allowed and getAdListener then returns null.
 */
package com.kwai.network.sdk.loader.business.interstitial.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAdListener;
import com.kwai.network.sdk.loader.common.KwaiAdConfig;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoadListener;

/**
 * The load listener, and the listener of the interstitial page opened by KwaiInterstitialAd.show.
 */
public class KwaiInterstitialAdConfig extends KwaiAdConfig<KwaiInterstitialAd> {
    @Nullable
    private final IKwaiInterstitialAdListener adListener;

    public KwaiInterstitialAdConfig(@NonNull IKwaiAdLoadListener<KwaiInterstitialAd> adLoadListener,
                                    @Nullable IKwaiInterstitialAdListener adListener) {
        super(adLoadListener);
        this.adListener = adListener;
    }

    @Nullable
    public IKwaiInterstitialAdListener getAdListener() {
        return adListener;
    }
}
