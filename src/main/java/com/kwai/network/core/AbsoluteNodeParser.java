/*
 * Turns kind-9 nodes into GroupNode containers that lay out children in ABSOLUTE mode, each
 * starting from a fresh ViewState.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

/** Kind 9: children placed at their margins. */
public class AbsoluteNodeParser extends NodeParser<ViewState, GroupNode> {

    @Override
    public int getKind() {
        return 9;
    }

    @NonNull
    @Override
    public ViewState newAttributes() {
        // A new state for each node, so nodes never share attributes.
        return new ViewState();
    }

    @NonNull
    @Override
    public GroupNode build(@NonNull Node.Builder<ViewState> builder) {
        // The builder's collected attributes go into the group.
        return new GroupNode(builder, GroupNode.ABSOLUTE);
    }
}
