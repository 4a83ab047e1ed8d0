package com.kwai.network.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One ad view to show: the container it goes in, and its render result once rendered.
 */
public class AdViewModel {
    @NonNull
    public final ViewGroup container;
    /**
     * This is null until rendering finishes. ensureInitialized binds only once it is set.
     */
    @Nullable
    public RenderResult renderResult;
    @Nullable
    public View view;

    public AdViewModel(@NonNull ViewGroup container) {
        this.container = container;
    }
}
