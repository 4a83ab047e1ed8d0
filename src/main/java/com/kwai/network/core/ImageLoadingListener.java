/*
 * Receives the life of one image load by URI, from start to completion, failure or cancellation,
 * plus a boolean-returning hook for the raw stream.
 */
package com.kwai.network.core;

import android.view.View;

import java.io.InputStream;

public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, ImageInfo loadedImage);

    boolean onStreamLoaded(String imageUri, InputStream inputStream, ImageInfo extra);

    void onLoadingCancelled(String imageUri, View view);
}
