/*
 * Base for loggers that forward warn, error and debug messages to AdLogger under the subclass's
 * tag, adding the track id to each message.
 */
package com.kwai.network.core

abstract class TrackLogger {

    // 日志标签，可自定义
    abstract val tag: String

    fun logWarn(trackId: String?, message: String?) {
        AdLogger.warn(tag, "$message, trackId: $trackId")
    }

    fun logError(trackId: String?, message: String?, throwable: Throwable) {
        AdLogger.error(tag, "$message, trackId: $trackId", throwable)
    }

    fun logDebug(trackId: String?, message: String?) {
        AdLogger.debug(tag, "$message, trackId: $trackId")
    }
}
