package com.kwai.network.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * All callbacks default to no-ops, so implementers override only the events they need. As the
 * page's Dispatcher, a listener takes what an action hands it in the callback for its type.
 */
public interface Listener extends Dispatcher {
    @Override
    default void dispatch(Object action) {
        if (action instanceof ActionData) {
            onCompleted((ActionData) action);
        } else if (action instanceof ErrorInfo) {
            onError((ErrorInfo) action);
        } else if (action instanceof ConversionEvent) {
            onConversionEvent((ConversionEvent) action);
        } else if (action instanceof StringMapMessage) {
            onActionParameters((StringMapMessage) action);
        } else if (action instanceof AdClickInfo) {
            onAdClicked((AdClickInfo) action);
        }
    }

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

    default void onConversionEvent(@NonNull ConversionEvent output) {
    }

    default void onActionParameters(@NonNull StringMapMessage output) {
    }

    default void onAdClicked(@NonNull AdClickInfo output) {
    }
}
