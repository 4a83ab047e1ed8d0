/*
 * Carries what a component needs while it is built: the Android Context and Dimensions config
 * fixed at construction, plus a pending item and key that callers may reassign later.
 */
package com.kwai.network.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ComponentContext {

    @NonNull
    public final Context context;

    @NonNull
    public final Dimensions config;

    @Nullable
    public PendingItem pending;

    public int key;

    /**
     * pending starts null and key starts at 0 until callers set them.
     */
    public ComponentContext(
            @NonNull NodeMessage nodeMessage,
            @NonNull Context context,
            @NonNull Dimensions config) {
        this.config = config;
        this.context = context;
    }
}
