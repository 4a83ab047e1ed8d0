package com.kwai.network.core

/**
 * The reward loader's logger, the twin of LoaderLog for interstitials.
 */
object DebugLogger : TrackLogger() {
    /**
     * Every entry from this logger carries the fixed tag RewardLogger.
     */
    override val tag: String
        get() = "RewardLogger"
}
