package com.kwai.network.core;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;
import java.io.IOException;

/**
 * Disk cache that drops the least recently used files beyond maxSize bytes or maxFileCount files
 * (0 = no limit); reserveCacheDir is used when cacheDir cannot be.
 */
public class SizeLimitedDiskCache extends LruDiskCache implements ImageDiskCache {
    /**
     * The limits and directories are passed to LruDiskCache unchanged; its IOException reaches the
     * caller.
     */
    public SizeLimitedDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator,
                                long maxSize, int maxFileCount) throws IOException {
        super(cacheDir, reserveCacheDir, fileNameGenerator, maxSize, maxFileCount);
    }
}
