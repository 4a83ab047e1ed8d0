package com.kwai.network.core;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Kind 8: the place of a Lottie animation. No animation view is built here (a placeholder, named
 * in the README), so the node is a plain view showing the common attributes (background, opacity,
 * shadow) at its size, and a solid colour where the node sets no background.
 */
public class LottieNodeParser extends NodeParser<ViewState, LeafNode<ViewState>> {
    /** Violet, unlike the creative's other node colours. */
    static final int PLACEHOLDER_COLOR = 0xFF8E5AC8;

    @Override
    public int getKind() {
        return 8;
    }

    @NonNull
    @Override
    public ViewState newAttributes() {
        return new ViewState();
    }

    @NonNull
    @Override
    public LeafNode<ViewState> build(@NonNull Node.Builder<ViewState> builder) {
        View view = new View(builder.host.context);
        // A background set by the node takes priority over the placeholder colour, which is also
        // used when the builder has no state.
        if (builder.state == null || builder.state.background == null) {
            view.setBackgroundColor(PLACEHOLDER_COLOR);
        }
        return new LeafNode<>(builder, view);
    }
}
