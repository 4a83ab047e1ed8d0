package com.kwai.network.core;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

/**
 * Disk cache without limits; reserveCacheDir is used when cacheDir cannot be.
 */
public class BasicDiskCache extends UnlimitedDiskCache implements ImageDiskCache {
    /**
     * There is no size or age limit: files stay until removed. File names come from
     * fileNameGenerator.
     */
    public BasicDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
