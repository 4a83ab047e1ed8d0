package com.kwai.network.core

import java.util.concurrent.atomic.AtomicLong

/**
 * The last part of a track id: a running count of the ids made in this process.
 */
object RequestIdSuffix {
    private val counter = AtomicLong()

    /**
     * Increments atomically, so concurrent callers never get the same value. The first call
     * returns 1.
     */
    @JvmStatic
    fun get(): Long = counter.incrementAndGet()
}
