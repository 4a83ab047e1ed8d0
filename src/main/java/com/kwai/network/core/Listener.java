package com.kwai.network.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * All callbacks default to no-ops, so implementers override only the events they need.
 */
public interface Listener {
    default void onStatus(int progress) {
    }

    default void onCompleted(@NonNull ActionData output) {
    }

    default void onError(@NonNull ErrorInfo error) {
    }

    default void onProgress(int progress) {
    }

    default void onReport(@Nullable String key, @Nullable JSONObject value) {
    }

    default void onAdLoaded(@NonNull ConversionEvent output) {
    }

    default void onAdShown(@NonNull StringMapMessage output) {
    }

    default void onAdClicked(@NonNull AdClickInfo output) {
    }
}
