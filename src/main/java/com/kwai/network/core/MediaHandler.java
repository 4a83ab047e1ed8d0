package com.kwai.network.core;

/**
 * Receives player media event codes.
 */
public interface MediaHandler {
    /**
     * Called once per media event; the handler chooses which codes it reacts to.
     */
    void onMediaEvent(int type);
}
