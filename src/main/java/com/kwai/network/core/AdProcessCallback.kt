package com.kwai.network.core

/**
 * Told when a step or a whole chain is done; error is null on success.
 */
interface AdProcessCallback {
    /**
     * A non-null error marks failure. data may be null in either case.
     */
    fun onComplete(data: AdProcessData?, error: Throwable?)
}
