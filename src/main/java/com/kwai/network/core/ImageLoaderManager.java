package com.kwai.network.core;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Starts the process-wide Universal-Image-Loader instance (the one HandlerImpl uses) with an
 * ImageLoaderConfig.
 */
public final class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    /**
     * Initializes the loader; a loader already initialized keeps its configuration.
     */
    public void init(ImageLoaderConfig config) {
        // Must run before HandlerImpl first loads an image, or HandlerImpl's default configuration
        // is the one kept.
        ImageLoader.getInstance().init(config.configuration);
    }
}
