package com.kwai.network.core;

import androidx.annotation.NonNull;

/** Kind 1: children stacked in a frame, each aligned by its own modes. */
public class FrameNodeParser extends NodeParser<ViewState, GroupNode> {

    @Override
    public int getKind() {
        return 1;
    }

    @NonNull
    @Override
    public ViewState newAttributes() {
        return new ViewState();
    }

    @NonNull
    @Override
    public GroupNode build(@NonNull Node.Builder<ViewState> builder) {
        // Kind 1 maps to GroupNode.FRAME, so each child is placed by its own horizontal and
        // vertical alignment modes.
        return new GroupNode(builder, GroupNode.FRAME);
    }
}
