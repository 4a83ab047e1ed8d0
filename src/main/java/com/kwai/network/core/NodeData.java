package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * The render message of the node an action context belongs to.
 */
public class NodeData {
    /**
     * May be null; readers must check it.
     */
    @Nullable
    public NodeMessage node;
}
