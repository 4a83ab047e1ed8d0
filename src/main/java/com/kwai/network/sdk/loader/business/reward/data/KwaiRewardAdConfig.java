/*
 * Reward counterpart of the interstitial config: the superclass keeps the load listener that
 * receives KwaiRewardAd, and this class keeps the optional reward page listener. Both are set once
 * in the constructor; getAdListener may return null.
 */
package com.kwai.network.sdk.loader.business.reward.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener;
import com.kwai.network.sdk.loader.common.KwaiAdConfig;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoadListener;

/**
 * The load listener, and the listener of the reward page opened by KwaiRewardAd.show.
 */
public class KwaiRewardAdConfig extends KwaiAdConfig<KwaiRewardAd> {
    @Nullable
    private final IKwaiRewardAdListener adListener;

    public KwaiRewardAdConfig(@NonNull IKwaiAdLoadListener<KwaiRewardAd> adLoadListener,
                              @Nullable IKwaiRewardAdListener adListener) {
        super(adLoadListener);
        this.adListener = adListener;
    }

    @Nullable
    public IKwaiRewardAdListener getAdListener() {
        return adListener;
    }
}
