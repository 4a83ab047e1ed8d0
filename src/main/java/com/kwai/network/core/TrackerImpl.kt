package com.kwai.network.core

/**
 * The default event sender: events go out under the given logger name and are all kept (sample
 * rate 1) unless a subclass lowers the rate, as RiaidLogger does.
 */
open class TrackerImpl @JvmOverloads constructor(
    private val loggerName: String = "AllianceLogger"
) : AllianceEventSender() {
    override val tag: String
        get() = loggerName

    /**
     * Keeps every event. A subclass overrides this to sample fewer.
     */
    override val defaultRatio: Float
        get() = 1f
}
