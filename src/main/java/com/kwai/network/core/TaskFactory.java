package com.kwai.network.core;

import androidx.annotation.NonNull;

public class TaskFactory extends NodeParser<ViewState, GroupNode> {

    @NonNull
    @Override
    public GroupNode build(@NonNull Node.Builder<ViewState> taskBuilder) {
        // Each call builds a fresh task and fresh options. Nothing is cached.
        return new GroupNode(taskBuilder, GroupNode.COLUMN);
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
