package com.kwai.network.core;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Makes the services a rendered ad page uses: image handling, loading, config values and logging.
 */
public interface ComponentProvider {
    /**
     * Only the loader needs a Context. None of the four may return null.
     */
    @NonNull
    HandlerComponent createHandler();

    @NonNull
    LoaderComponent createLoader(@NonNull Context context);

    @NonNull
    ConfigComponent createConfigProvider();

    @NonNull
    Logger createLogger();
}
