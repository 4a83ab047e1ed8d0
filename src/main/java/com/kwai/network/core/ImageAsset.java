package com.kwai.network.core;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * An image the animation refers to by id; bitmap is null until loaded.
 */
public class ImageAsset {
    public final String id;
    public final String fileName;
    /**
     * Width and height are as declared with the asset, not read from the bitmap.
     */
    public final int width;
    public final int height;
    @Nullable
    public Bitmap bitmap;

    public ImageAsset(String id, String fileName, int width, int height) {
        this.id = id;
        this.fileName = fileName;
        this.width = width;
        this.height = height;
    }
}
