package com.kwai.network.core;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public final class NodeFinder {
    private NodeFinder() {
    }

    /**
     * The render node under key paired with the key, or null when there is none.
     */
    @Nullable
    public static Pair<RenderNode, Integer> find(@NonNull Map<Integer, RenderNode> nodes, int key) {
        RenderNode node = nodes.get(key);
        // A key mapped to null counts as absent.
        return node == null ? null : new Pair<>(node, key);
    }
}
