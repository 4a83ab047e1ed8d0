package com.kwai.network.core;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

/**
 * Decodes downloaded images into bitmaps of the needed size.
 */
public class DefaultImageDecoder extends BaseImageDecoder {
    /**
     * When loggingEnabled is true, BaseImageDecoder logs details of each decode.
     */
    public DefaultImageDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
