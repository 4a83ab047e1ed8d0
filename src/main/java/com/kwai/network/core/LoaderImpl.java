package com.kwai.network.core;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The default loader component, bound to the page's context.
 */
public class LoaderImpl implements LoaderComponent {
    @NonNull
    public final Context context;

    public LoaderImpl(@NonNull Context context) {
        this.context = context;
    }
}
