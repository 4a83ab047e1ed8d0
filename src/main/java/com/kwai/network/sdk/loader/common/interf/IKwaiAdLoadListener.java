package com.kwai.network.sdk.loader.common.interf;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.network.sdk.constant.KwaiError;

/**
 * Load results of one loader, all carrying the request's track id.
 */
public interface IKwaiAdLoadListener<R> {
    void onAdLoadStart(@Nullable String trackId);

    /**
     * The track id may be null, but the ad never is.
     */
    void onAdLoadSuccess(@Nullable String trackId, @NonNull R ad);

    /**
     * Carries the error. It is never null.
     */
    void onAdLoadFailed(@Nullable String trackId, @NonNull KwaiError error);
}
