package com.kwai.network.core

import java.util.concurrent.ConcurrentHashMap

/**
 * Per-event sample ratios, by event id. An event without a usable ratio keeps the caller's default.
 */
object CustomLoggerConfig {
    @JvmField
    val ratioMap: MutableMap<String, Float> = ConcurrentHashMap()

    /**
     * The configured ratio for the key if it lies within [0, 1], else defaultRatio.
     */
    @JvmStatic
    fun getRatioByKey(key: String, defaultRatio: Float): Float {
        // A missing key gives the default. So does a NaN ratio, which fails the range check.
        val ratio = ratioMap[key] ?: return defaultRatio
        // Bounds are inclusive: 0 and 1 are both kept.
        return if (ratio in 0f..1f) ratio else defaultRatio
    }
}
