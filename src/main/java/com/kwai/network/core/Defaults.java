package com.kwai.network.core;

/**
 * Default values of the text nodes.
 */
public final class Defaults {
    /** Font family used when a text style names none. */
    public static final String DEFAULT_FONT = "sans-serif";

    /**
     * Holds constants only and is never instantiated.
     */
    private Defaults() {
    }
}
