/*
 * Parses render-tree nodes of kind 11 with the base parser's view attributes and builds them as
 * group nodes in the GroupNode.SQUARE mode.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

/** Kind 11: a frame whose height equals its width. */
public class SquareNodeParser extends NodeParser<ViewState, GroupNode> {

    @Override
    public int getKind() {
        return 11;
    }

    @NonNull
    @Override
    public ViewState newAttributes() {
        return new ViewState();
    }

    @NonNull
    @Override
    public GroupNode build(@NonNull Node.Builder<ViewState> builder) {
        return new GroupNode(builder, GroupNode.SQUARE);
    }
}
