/*
 * Holds the ad's track id, creative id and listener, each set once in the constructor and possibly
 * null. Callers must check each getter's result before use.
 */
package com.kwai.network.core;

import androidx.annotation.Nullable;

import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener;

/**
 * What the reward page's presenter needs of the loaded ad.
 */
public class RewardAdData {
    @Nullable
    private final String trackId;
    /**
     * Boxed, so a missing creative id is null rather than 0.
     */
    @Nullable
    private final Long creativeId;
    @Nullable
    private final IKwaiRewardAdListener adListener;

    public RewardAdData(@Nullable String trackId, @Nullable Long creativeId,
                        @Nullable IKwaiRewardAdListener adListener) {
        this.trackId = trackId;
        this.creativeId = creativeId;
        this.adListener = adListener;
    }

    @Nullable
    public String getTrackId() {
        return trackId;
    }

    @Nullable
    public Long getCreativeId() {
        return creativeId;
    }

    @Nullable
    public IKwaiRewardAdListener getAdListener() {
        return adListener;
    }
}
