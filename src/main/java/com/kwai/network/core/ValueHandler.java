package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * Receives the current value bound to an id when IdListener.onId fires for it.
 */
public interface ValueHandler {
    /**
     * value may be null; id is the one IdListener.onId fired for.
     */
    void handle(int id, @Nullable Object value);
}
