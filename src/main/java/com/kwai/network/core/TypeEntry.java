package com.kwai.network.core;

/** A value with the version it was registered under. */
public class TypeEntry<T> {
    public final T value;
    public final int version;

    /**
     * Keeps value as given; it is not copied.
     */
    public TypeEntry(T value, int version) {
        this.value = value;
        this.version = version;
    }
}
