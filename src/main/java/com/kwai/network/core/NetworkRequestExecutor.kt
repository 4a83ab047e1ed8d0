/*
 * Queues each request as a RequestTask on the shared executor and returns at once.
 */
package com.kwai.network.core

class NetworkRequestExecutor : NetworkService {
    override fun <T> request(request: NetworkService.Request?, callback: NetworkService.ResponseCallback<T>?) {
        NetworkExecutors.executor.submit(RequestTask(request, callback))
    }
}
