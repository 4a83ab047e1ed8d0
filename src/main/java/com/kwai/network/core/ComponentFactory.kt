/*
 * Supplies the handler, loader, config and logger components, creating a new instance on each
 * call. Only the config component receives the owner given to the constructor, and the loader
 * receives the passed Android context.
 */
package com.kwai.network.core

import android.content.Context

/**
 * Component Factory
 *
 */
class ComponentFactory(val provider: ComponentOwner?) : ComponentProvider {

    override fun createHandler(): HandlerComponent {
        return HandlerImpl()
    }

    override fun createLoader(context: Context): LoaderComponent {
        return LoaderImpl(context)
    }

    override fun createConfigProvider(): ConfigComponent {
        return EmptyDataTransformer(provider)
    }

    override fun createLogger(): Logger {
        return LogAdapter()
    }
}
