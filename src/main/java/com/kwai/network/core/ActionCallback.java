package com.kwai.network.core;

/**
 * Something an action can fire by key, such as a trigger.
 */
public interface ActionCallback {
    /**
     * This takes no arguments, so anything the callback needs must be captured when it is created.
     */
    void onTriggered();
}
