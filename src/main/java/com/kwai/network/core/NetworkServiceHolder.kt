/*
 * Lazily creates one shared NetworkService, using double-checked locking on a volatile field so
 * every thread gets the same instance.
 */
package com.kwai.network.core

import com.kwai.network.library.adnet.service.net.OkHttpNetWorkService

internal object NetworkServiceHolder {
    @Volatile
    private var netService: NetworkService? = null

    fun getNetService(): NetworkService? {
        if (netService == null) {
            synchronized(NetworkServiceHolder::class.java) {
                if (netService == null) {
                    // If building the OkHttp service throws, a NoopNetworkService is cached
                    // instead, and creation is never retried.
                    netService = try {
                        OkHttpNetWorkService()
                    } catch (e: Throwable) {
                        AdLogger.info("AdNetLogger", e.message, e)
                        NoopNetworkService()
                    }
                }
            }
        }
        return netService
    }
}
