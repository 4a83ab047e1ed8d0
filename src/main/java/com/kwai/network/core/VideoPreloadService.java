package com.kwai.network.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Optional service that fetches an ad video ahead of its page; the loaders use it when registered.
 */
public interface VideoPreloadService {
    /**
     * context may be null; url must not be.
     */
    void preloadVideo(@Nullable Context context, @NonNull String url, int priority);
}
