package com.kwai.network.core;

/**
 * Immutable once built. Source, size and callback are fixed at construction.
 */
public class LoadRequest implements Dispatcher.ListenerRef {

    public final ImageSource source;

    public final int width;

    public final int height;

    public final HandlerComponent.CompletionCallback options;

    public LoadRequest(
            HandlerImpl dispatcher,
            ImageSource source,
            int width,
            int height,
            HandlerComponent.CompletionCallback options) {
        this.source = source;
        this.width = width;
        this.height = height;
        this.options = options;
    }
}
