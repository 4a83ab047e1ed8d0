package com.kwai.network.core;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/**
 * Memory cache holding bitmaps up to maxSize bytes, dropping the least recently used first.
 */
public class SizedMemoryCache extends LruMemoryCache {
    /**
     * maxSize is in bytes, as LruMemoryCache counts them.
     */
    public SizedMemoryCache(int maxSize) {
        super(maxSize);
    }
}
