package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * What rendering an ad view gave: its root node, whose children are the view's items.
 */
public class RenderResult {
    /**
     * May be null when rendering gave no root node.
     */
    @Nullable
    public Node<?> layer;
}
