package com.kwai.network.core;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * Supplies the bitmap of an image asset in place of loading it from the images folder.
 */
public interface ImageAssetDelegate {

    /**
     * Null is allowed; the caller decides what happens then.
     */
    @Nullable
    Bitmap fetchBitmap(ImageAsset asset);
}
