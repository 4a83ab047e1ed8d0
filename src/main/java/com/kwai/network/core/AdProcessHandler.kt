package com.kwai.network.core

/**
 * One step of an AdProcessChain; it calls the callback when done.
 */
interface AdProcessHandler<T : AdProcessInput, R> {
    val tag: String

    /**
     * Completion is reported only through callback, so process may return before the step's work
     * ends.
     */
    fun process(context: AdProcessContext, callback: AdProcessCallback)
}
