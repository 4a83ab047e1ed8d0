package com.kwai.network.core;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Load callback whose error handling does nothing by default.
 */
public interface DrawableLoadListener extends HandlerComponent.LoadCallback {

    /**
     * Implementers only need onBitmapLoaded; the error and the placeholder are ignored.
     */
    @Override
    default void onError(Exception e, @Nullable Drawable placeholder) {}
}
