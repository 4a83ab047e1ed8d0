package com.kwai.network.core;

import androidx.annotation.NonNull;

/**
 * Parses kind 3 nodes into column GroupNodes that carry plain ViewState attributes.
 */
public class VerticalNodeParser extends NodeParser<ViewState, GroupNode> {

    @NonNull
    @Override
    public GroupNode build(@NonNull Node.Builder<ViewState> builder) {
        // Each call builds a fresh node. Nothing is cached.
        return new GroupNode(builder, GroupNode.COLUMN);
    }

    @NonNull
    @Override
    public ViewState newAttributes() {
        return new ViewState();
    }

    @Override
    public int getKind() {
        // Kind 3: children in a column, top to bottom.
        return 3;
    }


}
