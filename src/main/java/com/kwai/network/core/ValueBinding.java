package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * The current value bound to an id.
 */
public abstract class ValueBinding<T> {
    /**
     * The value may be null, so callers must handle a null result.
     */
    @Nullable
    public abstract T getValue();
}
