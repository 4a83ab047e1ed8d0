/*
 * Holds an animation's image assets keyed by id, with the bitmaps loaded for them. The constructor
 * normalizes the folder path and takes its Context from the callback view; setBitmap and
 * recycleImages both lock on the class-wide LOCK, so bitmap writes and recycling are serialized
 * across every instance.
 */
package com.kwai.network.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ImageAssetManager {
    public static final Object LOCK = new Object();

    public final Context context;
    public String imagesFolder;
    @Nullable
    public ImageAssetDelegate imageAssetDelegate;
    public final Map<String, ImageAsset> images;

    public ImageAssetManager(Drawable.Callback callback, String imagesFolder,
                             ImageAssetDelegate delegate, Map<String, ImageAsset> images) {
        this.imagesFolder = imagesFolder;
        // A non-empty folder gets a trailing slash, e.g. "images" becomes "images/", so file names
        // can be appended directly; null or empty is left as is.
        if (!TextUtils.isEmpty(this.imagesFolder) && this.imagesFolder.charAt(this.imagesFolder.length() - 1) != '/') {
            this.imagesFolder += '/';
        }

        // Images can only be loaded when the callback is a view that supplies a Context.
        if (!(callback instanceof View)) {
            // Without a view, context stays null, the given map and delegate are not used, and the
            // manager works on its own empty map.
            Log.w("LOTTIE", "LottieDrawable must be inside of a view for images to work.");
            this.images = new HashMap<>();
            context = null;
            return;
        }
        context = ((View) callback).getContext();

        this.images = images;

        setImageAssetDelegate(delegate);
    }

    public void setImageAssetDelegate(@Nullable ImageAssetDelegate assetDelegate) {
        this.imageAssetDelegate = assetDelegate;
    }

    /**
     * The id must already be in images; the bitmap, null included, is stored on that asset and
     * returned unchanged.
     */
    public final Bitmap setBitmap(String id, @Nullable Bitmap bitmap) {
        synchronized (LOCK) {
            images.get(id).bitmap = bitmap;
        }
        return bitmap;
    }

    public void recycleImages() {
        synchronized (LOCK) {
            for (Map.Entry<String, ImageAsset> imageEntry : images.entrySet()) {
                ImageAsset lottieImage = imageEntry.getValue();
                Bitmap bitmap = lottieImage.bitmap;
                if (bitmap != null) {
                    // Clearing the field after recycling makes a later pass skip this asset.
                    bitmap.recycle();
                    lottieImage.bitmap = null;
                }
            }
        }
    }
}
