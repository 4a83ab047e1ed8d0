package com.kwai.network.core;

/**
 * Where an event was raised, sent with it.
 */
public enum EventSource {
    /**
     * The single source value; no other exists.
     */
    DEFAULT
}
