package com.kwai.network.core;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Kind 8: the place of a Lottie animation. No animation view is built here, so the node is a
 * plain view showing the common attributes (background, opacity, shadow) at its size.
 */
public class LottieNodeParser extends NodeParser<ViewState, LeafNode<ViewState>> {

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
        return new LeafNode<>(builder, new View(builder.host.context));
    }
}
