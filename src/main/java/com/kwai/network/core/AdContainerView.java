/*
 * Exposes the children of a rendered root node as indexed ad items for a view holder. bind stores
 * a render result and a view and clears the container, and unbind drops both and clears the
 * container again. The lookup methods read children from the stored result's layer. When no result
 * is stored, getCount first calls ensureInitialized, which may supply one.
 */
package com.kwai.network.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdContainerView extends AdViewHolder {

    /**
     * Set by bind and cleared by unbind; while it is null, every lookup returns null or zero.
     */
    @Nullable
    public RenderResult renderResult;

    public AdContainerView(@NonNull ActionContext actionContext, @NonNull AdViewModel adViewModel) {
        super(actionContext, adViewModel);
    }

    @Override
    public int getCount() {
        // Initialization runs only when no result is bound; the check below repeats in case a
        // result is still missing afterwards.
        if (renderResult == null) {
            ensureInitialized();
        }
        if (renderResult != null) {
            Node<?> layer;
            if ((layer = renderResult.layer) != null) {
                // The items are the child nodes of the rendered root.
                return layer.children.size();
            }
        }
        return 0;
    }

    @Override
    public void bind(@NonNull RenderResult renderResult, View adView) {
        this.renderResult = renderResult;
        view = adView;
        container.removeAllViews();
    }

    @Nullable
    @Override
    public View getChildView(int adIndex) {
        if (renderResult != null) {
            Node<?> layer = renderResult.layer;
            if (layer != null) {
                // An index outside 0 to size minus one gives null instead of throwing, for example
                // index 3 on a layer with three children.
                Node<?> layerItem = adIndex >= 0 && adIndex < layer.children.size() ? layer.children.get(adIndex) : null;
                if (layerItem != null) {
                    return layerItem.getView();
                }
            }
        }
        return null;
    }

    @Nullable
    @Override
    public Node<?> getLayerItem(int index) {
        if (renderResult != null) {
            Node<?> layer = renderResult.layer;
            if (layer != null) {
                return index >= 0 && index < layer.children.size() ? layer.children.get(index) : null;
            }
        }
        return null;
    }

    @Override
    public void unbind() {
        renderResult = null;
        view = null;
        container.removeAllViews();
    }

    @Nullable
    @Override
    public NodeMessage getNodeMessage() {
        NodeData nodeData = actionContext.nodeData;
        if (nodeData != null && nodeData.node != null) return nodeData.node;
        return null;
    }

    @Nullable
    @Override
    public RenderResult getRenderResult() {
        return renderResult;
    }
}
