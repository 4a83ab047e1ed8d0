package com.kwai.network.core;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Comparator;

/**
 * Treats memory cache keys of the same image URI (any size) as equal.
 */
public class CacheKeyComparator implements Comparator<String> {
    /**
     * Compares only the URI part of the keys and ignores the size suffix that the image loader
     * appends.
     */
    private final Comparator<String> delegate = MemoryCacheUtils.createFuzzyKeyComparator();

    @Override
    public int compare(String key1, String key2) {
        return delegate.compare(key1, key2);
    }
}
