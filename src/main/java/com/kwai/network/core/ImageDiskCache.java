package com.kwai.network.core;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

/**
 * Disk cache of the image loader.
 */
public interface ImageDiskCache extends DiskCache {
}
