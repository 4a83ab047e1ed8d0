package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * Receives the outcome of the SDK init run: the result and payload objects, a cancel, or progress.
 */
public interface Callback {
    /**
     * result and payload may each be null.
     */
    void onResult(@Nullable Object result, @Nullable Object payload);

    void onCancel();

    void onProgress(@Nullable Object payload);
}
