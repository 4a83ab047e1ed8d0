package com.kwai.network.core;

import androidx.annotation.Nullable;

/** Finds a built node by its key (the message level); a service of the render tree. */
public interface NodeLookup {
    /**
     * Null when no built node has this key.
     */
    @Nullable
    Node<?> findNode(int key);
}
