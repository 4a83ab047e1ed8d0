package com.kwai.network.core;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * Fetches images for the loader (network, files, content, assets, drawables). Subclasses may
 * override createConnection.
 */
public class ImageDownloader extends BaseImageDownloader {
    public ImageDownloader(Context context) {
        super(context);
    }

    /**
     * BaseImageDownloader takes these timeouts in milliseconds. The one-argument constructor keeps
     * its defaults.
     */
    public ImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }
}
