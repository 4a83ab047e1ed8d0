package com.kwai.network.core;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;

import java.util.Comparator;

/**
 * Wraps a memory cache so that putting a key removes the keys the comparator finds equal (one
 * size of each image in memory).
 */
public class ComparingMemoryCache extends FuzzyKeyMemoryCache {
    /**
     * keyComparator decides which keys count as the same image when putting.
     */
    public ComparingMemoryCache(MemoryCache cache, Comparator<String> keyComparator) {
        super(cache, keyComparator);
    }
}
