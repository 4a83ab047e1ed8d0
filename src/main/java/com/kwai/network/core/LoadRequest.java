/*
 * Carries a resized-image callback, a target width and height, and a completion callback as one
 * listener reference for a Dispatcher.
 */
package com.kwai.network.core;

/**
 * Immutable once built. The callbacks and the size are fixed at construction.
 */
public class LoadRequest implements Dispatcher.ListenerRef {

    public final ResizedImageCallback imageCallback;

    public final int width;

    public final int height;

    public final HandlerComponent.CompletionCallback completionCallback;

    /**
     * The dispatcher argument is not stored; only the other four values are kept.
     */
    public LoadRequest(
            HandlerImpl dispatcher,
            ResizedImageCallback imageCallback,
            int width,
            int height,
            HandlerComponent.CompletionCallback completionCallback) {
        this.imageCallback = imageCallback;
        this.width = width;
        this.height = height;
        this.completionCallback = completionCallback;
    }
}
