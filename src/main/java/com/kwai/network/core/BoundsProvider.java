package com.kwai.network.core;

import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * Holder of the Bounds contract: the render size, scale and rectangle of a laid-out item.
 */
public interface BoundsProvider {

    /**
     * Implementations must not return null from getSize or getBounds.
     */
    interface Bounds {
        @NonNull
        Dimensions getSize();

        float getScale();

        @NonNull
        Rect getBounds();
    }
}
