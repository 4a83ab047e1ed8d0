package com.kwai.network.core

/**
 * Receives the ad that AdRequestPipeline.loadAd got from the server.
 */
interface AdLoadCallback<T> {
    fun onLoaded(adInfo: T)
}
