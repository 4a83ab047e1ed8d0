package com.kwai.network.core;

import androidx.annotation.NonNull;

/** Kind 3: children in a column, top to bottom. */
public class VerticalNodeParser extends NodeParser<ViewState, GroupNode> {

    @Override
    public int getKind() {
        return 3;
    }

    @NonNull
    @Override
    public ViewState newAttributes() {
        return new ViewState();
    }

    @NonNull
    @Override
    public GroupNode build(@NonNull Node.Builder<ViewState> builder) {
        return new GroupNode(builder, GroupNode.COLUMN);
    }
}
