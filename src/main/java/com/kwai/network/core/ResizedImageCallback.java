package com.kwai.network.core;

import android.graphics.Bitmap;

/**
 * Receives an image loaded at a requested size.
 */
public interface ResizedImageCallback {
    void onImageLoaded(Bitmap bitmap);
}
