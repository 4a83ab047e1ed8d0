/*
 * Contract for a loaded interstitial ad: bid controller, price as text, a readiness check, and
 * showing it over a caller-given activity.
 */
package com.kwai.network.sdk.loader.business.interstitial.data;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.kwai.network.sdk.loader.common.interf.IKwaiBidController;

public interface KwaiInterstitialAd {
    @NonNull
    IKwaiBidController getBidController();

    @NonNull
    String getPrice();

    boolean isReady();

    void show(@NonNull Activity activity);
}
