package com.kwai.network.core

/**
 * The callback a chain gives each step: a finished step moves the chain on to the next one, and a
 * failed step ends the chain with its error.
 */
internal class ProcessCallbackWrapper<T : AdProcessInput, R>(
    private val chain: AdProcessChain<T, R>,
    private val callback: AdProcessCallback,
    private val context: AdProcessContext,
    private val iterator: Iterator<AdProcessHandler<T, R>>
) : AdProcessCallback {
    override fun onComplete(data: AdProcessData?, error: Throwable?) {
        // An error ends the chain: the remaining handlers are not run, and the data and error go
        // to the caller.
        if (error != null) {
            callback.onComplete(data, error)
            return
        }
        // On success the data is not passed on; processNext continues with the same iterator and
        // context.
        chain.processNext(iterator, context, callback)
    }
}
