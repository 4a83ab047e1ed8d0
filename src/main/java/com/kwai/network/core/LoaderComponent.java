package com.kwai.network.core;

/**
 * Loader service component; see ComponentProvider.createLoader.
 */
public interface LoaderComponent {
    interface Listener {
    }
}
