package com.kwai.network.core;

/**
 * Why an image load failed: Universal-Image-Loader's fail reason (type and cause).
 */
public class FailReason extends com.nostra13.universalimageloader.core.assist.FailReason {
    public FailReason(FailType type, Throwable cause) {
        // type and cause are passed unchanged to Universal-Image-Loader's FailReason.
        super(type, cause);
    }
}
