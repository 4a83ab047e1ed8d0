/*
 * Handles node kind 2: attributes are plain ViewState, and each node is built as a GroupNode in
 * ROW mode, so its children are laid out left to right.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

/** Kind 2: children in a row, left to right. */
public class HorizontalNodeParser extends NodeParser<ViewState, GroupNode> {

    @Override
    public int getKind() {
        return 2;
    }

    @NonNull
    @Override
    public ViewState newAttributes() {
        return new ViewState();
    }

    @NonNull
    @Override
    public GroupNode build(@NonNull Node.Builder<ViewState> builder) {
        return new GroupNode(builder, GroupNode.ROW);
    }
}
