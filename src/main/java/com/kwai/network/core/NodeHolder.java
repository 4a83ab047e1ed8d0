package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * Slot for a built node, filled by NodeFactory right after the parser builds it, so actions and
 * listeners created earlier can reach the node.
 */
public final class NodeHolder {
    /**
     * Null until the node is built; read it when an action runs, not when it is created.
     */
    @Nullable
    public Node<?> node;
}
