/*
 * Background job that hands a request to the network service from NetworkServiceHolder, wrapping
 * the callback in a JsonResponseCallback so that the raw string response is parsed before it
 * reaches the callback.
 */
package com.kwai.network.core

import android.text.TextUtils

internal class RequestTask<T>(
    private val request: NetworkService.Request?,
    private val callback: NetworkService.ResponseCallback<T>?
) : Runnable {
    override fun run() {
        if (request != null) {
            val laneId = ""
            if (!TextUtils.isEmpty(laneId)) {
                val laneHeader = "{\"laneId\":\"$laneId\"}"
                (request as HttpRequest).headers.put("trace-context", laneHeader)
            }
        }
        val service = NetworkServiceHolder.getNetService()
        if (service != null) {
            service.request(request, JsonResponseCallback(callback))
        } else {
            // When no service is available, the callback is never invoked.
            AdLogger.warn("NetworkService", "network service is null")
        }
    }
}
