package com.kwai.network.core;

/**
 * Information about a loaded image.
 */
public interface ImageInfo {
}
