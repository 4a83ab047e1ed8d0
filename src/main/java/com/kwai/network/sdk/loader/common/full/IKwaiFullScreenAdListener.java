/*
 * Five callbacks shared by the interstitial and reward page listeners; only onAdShowFailed carries
 * data, a non-null KwaiError.
 */
package com.kwai.network.sdk.loader.common.full;

import androidx.annotation.NonNull;

import com.kwai.network.sdk.constant.KwaiError;

/**
 * Events of a full-screen ad page.
 */
public interface IKwaiFullScreenAdListener {
    void onAdShow();

    void onAdShowFailed(@NonNull KwaiError error);

    void onAdClick();

    void onAdPlayComplete();

    void onAdClose();
}
