package com.kwai.network.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds one rendered ad view in its container and gives access to its items.
 */
public abstract class AdViewHolder {
    @NonNull
    public final ActionContext actionContext;
    @NonNull
    public final AdViewModel adViewModel;
    @NonNull
    public final ViewGroup container;
    @Nullable
    public View view;

    public AdViewHolder(@NonNull ActionContext actionContext, @NonNull AdViewModel adViewModel) {
        this.actionContext = actionContext;
        this.adViewModel = adViewModel;
        // The container is taken from the model once. It is final there, so the two always match.
        this.container = adViewModel.container;
    }

    /**
     * Binds the model's render result if nothing is bound yet and the model has one.
     */
    public void ensureInitialized() {
        // Before the model is rendered this does nothing, so it can be called again after
        // rendering. Once a result is bound, later calls do nothing.
        RenderResult result = adViewModel.renderResult;
        if (getRenderResult() == null && result != null) {
            // The model's view may still be null here. bind accepts a null adView.
            bind(result, adViewModel.view);
        }
    }

    public abstract int getCount();

    public abstract void bind(@NonNull RenderResult renderResult, @Nullable View adView);

    @Nullable
    public abstract View getChildView(int index);

    @Nullable
    public abstract Node<?> getLayerItem(int index);

    public abstract void unbind();

    @Nullable
    public abstract NodeMessage getNodeMessage();

    @Nullable
    public abstract RenderResult getRenderResult();
}
