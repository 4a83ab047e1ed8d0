package com.kwai.network.core

/**
 * Subclasses give only the tag; every message ends with the track id, printed as "null" when
 * absent.
 */
abstract class TrackLogger {

    // 日志标签，可自定义
    abstract val tag: String

    fun logWarn(trackId: String?, message: String?) {
        Log2.warn(tag, "$message, trackId: $trackId")
    }

    fun logError(trackId: String?, message: String?, throwable: Throwable) {
        Log2.error(tag, "$message, trackId: $trackId", throwable)
    }

    fun logDebug(trackId: String?, message: String?) {
        Log2.debug(tag, "$message, trackId: $trackId")
    }
}
