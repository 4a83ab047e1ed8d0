/*
 * Wraps a single view as a node. bindView runs the base binding, pushes the state's alpha and
 * background onto the view, then applies style and shadow, and finally calls onViewBound.
 */
package com.kwai.network.core;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A node showing one view without children. Binding applies the state's opacity and background
 * and then the node's style.
 */
public class LeafNode<T extends ViewState> extends Node<T> {
    @NonNull
    public final View view;

    public LeafNode(@NonNull Node.Builder<T> builder, @NonNull View view) {
        super(builder);
        this.view = view;
    }

    @NonNull
    @Override
    public View getView() {
        return view;
    }

    @Override
    public void bindView() {
        super.bindView();
        ViewState state = params.state;
        view.setAlpha(state.alpha);
        Drawable background = state.background;
        // A null background leaves the view's own background in place, such as the placeholder
        // colour a parser set at build time.
        if (background != null) {
            view.setBackground(background);
        }
        Utils.applyStyle(view, params.style, state.shadow);
        onViewBound();
    }

    @Override
    public void updateState(ViewState state) {
        // A null state changes nothing, and an update never reapplies style or shadow.
        if (state != null) {
            view.setAlpha(state.alpha);
            if (state.background != null) {
                view.setBackground(state.background);
            }
        }
    }
}
