/*
 * Returns a new component instance on each call; only the config provider receives the
 * RewardAdData, which is passed on to RewardCountProvider.
 */
package com.kwai.network.core

import android.content.Context

internal class ServiceFactory(val config: RewardAdData?) : ComponentProvider {
    override fun createHandler(): HandlerComponent {
        return HandlerImpl()
    }

    override fun createLoader(context: Context): LoaderComponent {
        return LoaderImpl(context)
    }

    override fun createConfigProvider(): ConfigComponent {
        return RewardCountProvider(config)
    }

    override fun createLogger(): Logger {
        return LogAdapter()
    }
}
