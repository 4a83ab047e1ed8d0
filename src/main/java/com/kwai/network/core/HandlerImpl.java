/*
 * Implements image loading on the shared Universal-Image-Loader singleton. Every method goes
 * through loader(), which initialises the singleton with the library's default configuration if
 * nothing has done so yet. Whichever configuration reaches the singleton first therefore stays.
 * loadInto binds straight to a view, loadResized hands a bitmap at the requested size to a
 * callback, and loadWithPlaceholders reports success or failure to an optional callback.
 */
package com.kwai.network.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image loading on Universal-Image-Loader. Uses the loader as configured at SDK init, or a default
 * configuration when nothing configured it yet.
 */
public class HandlerImpl implements HandlerComponent {

    @NonNull
    private static ImageLoader loader() {
        ImageLoader loader = ImageLoader.getInstance();
        // The fallback uses the context from ServiceManager and runs only when no earlier init,
        // such as ImageLoaderManager's, took place.
        if (!loader.isInited()) {
            Context context = ServiceManager.getContext();
            loader.init(ImageLoaderConfiguration.createDefault(context));
        }
        return loader;
    }

    @Override
    public void loadInto(@NonNull String imageUrl, @NonNull ImageView target) {
        loader().displayImage(imageUrl, target);
    }

    @Override
    public void loadResized(@NonNull String imageUrl, @NonNull final ResizedImageCallback callback, int width, int height) {
        // Only completion is forwarded; failure and cancellation fall to
        // SimpleImageLoadingListener's empty methods, so the callback never hears of them.
        loader().loadImage(imageUrl, new ImageSize(width, height), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.onImageLoaded(loadedImage);
            }
        });
    }

    /**
     * The callback gets the bitmap, or the failure with the error placeholder. The loading
     * placeholder has no view to show in here.
     */
    @Override
    public void loadWithPlaceholders(@NonNull String imageUrl, @Nullable Drawable loadingPlaceholder,
            @Nullable final Drawable errorPlaceholder, @Nullable final LoadCallback callback) {
        // This call's results are cached in memory and on disk regardless of the loader's default
        // display options.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingPlaceholder)
                .showImageOnFail(errorPlaceholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        loader().loadImage(imageUrl, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (callback != null) {
                    callback.onBitmapLoaded(loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                    com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                if (callback != null) {
                    // A cause that is an Exception is passed through as is; any other cause,
                    // including null, is wrapped in a new Exception naming the fail type.
                    Throwable cause = failReason.getCause();
                    callback.onError(cause instanceof Exception ? (Exception) cause
                            : new Exception("image load failed: " + failReason.getType(), cause), errorPlaceholder);
                }
            }
        });
    }
}
