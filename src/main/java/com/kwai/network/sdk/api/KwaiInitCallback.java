package com.kwai.network.sdk.api;

/**
 * Told once whether the SDK started.
 */
public interface KwaiInitCallback {
    void onSuccess();

    /**
     * Called instead of onSuccess when the SDK did not start.
     */
    void onFail(int code, String msg);
}
