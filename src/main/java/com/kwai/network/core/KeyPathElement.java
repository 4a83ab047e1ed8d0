package com.kwai.network.core;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.List;

/**
 * Element of a key path tree that resolves key paths and takes value callbacks.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface KeyPathElement {

    <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback);

    /**
     * Matches keyPath at the given depth and adds resolved paths to accumulator.
     */
    void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath partialKeyPathNode);
}
