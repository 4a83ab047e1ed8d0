package com.kwai.network.core;

import com.nostra13.universalimageloader.utils.L;

/**
 * Log of the image loader (Universal-Image-Loader's L).
 */
public final class ImageLog {
    private ImageLog() {
    }

    public static void warn(String message) {
        // Goes through the loader's L, so output follows that library's logging switches.
        L.w(message);
    }

    public static void error(Throwable t) {
        L.e(t);
    }
}
