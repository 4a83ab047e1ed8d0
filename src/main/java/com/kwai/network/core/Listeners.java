/*
 * Holds view-event callbacks; the private constructor prevents instances.
 */
package com.kwai.network.core;

/**
 * View-event listener interfaces.
 */
public final class Listeners {
    private Listeners() {
    }

    public interface OnClickListener {
        void handleClick();
    }
}
