/*
 * Implements each ImageLoadingListener callback as a no-op, so it can be passed where callbacks
 * are not needed or subclassed to override only some of them; the stream callback returns false.
 */
package com.kwai.network.core;

import android.view.View;

import java.io.InputStream;

public class EmptyImageLoadingListener implements ImageLoadingListener {
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, ImageInfo imageInfo) {
    }

    @Override
    public boolean onStreamLoaded(String imageUri, InputStream inputStream, ImageInfo imageInfo) {
        return false;
    }
}
