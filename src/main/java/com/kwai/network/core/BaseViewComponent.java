package com.kwai.network.core;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseViewComponent<T extends ViewState> extends Node<T> {

    public BaseViewComponent(@NonNull Node.Builder<T> builder) {
        super(builder);
    }

    /**
     * The shadow layout goes under the root group when present. The content group is nested there
     * only when a shadow is set as well. The display view always goes into parent.
     */
    @Override
    public void attachTo(@NonNull ViewGroup parent) {
        if (shadowLayout != null) {
            Utils.attachView(this, rootGroup, shadowLayout);
        }
        Insets shadow = params.state.shadow;
        ViewGroup contentGroup = getContentGroup();
        if (shadow != null && shadowLayout != null) {
            Utils.attachView(this, rootGroup, contentGroup);
        } else {
            Utils.logWarning(((ServiceRegistry) params.services).get(Logger.class),
                    "key = " + params.host.key + " 没有shadow的话，直接就是内容容器作为根容器");
        }

        Utils.attachView(this, parent, getView());
    }

    /**
     * Returns the display view if the component has one, null otherwise.
     */
    @Override
    @Nullable
    public abstract View getView();

    public abstract void onViewReady();

    @Override
    public void bindView() {
        super.bindView();

        View targetView = getContainer();
        targetView.setAlpha(params.state.alpha);

        // add background
        Drawable background = params.state.background;
        if (background != null) {
            targetView.setBackground(background);
        }

        // With both a shadow and a shadow layout, two sides get the shadow size and two get left +
        // |right|. For example, left 2 and right -3 gives 5. Otherwise the container takes the
        // component size.
        Insets shadow = params.state.shadow;
        if (shadow != null && shadowLayout != null) {
            int shadowSize = ShadowLayout.getShadowSize(shadow);
            int borderDouble = shadow.left + Math.abs(shadow.right);
            Utils.resetTransform(targetView);
            Utils.setViewPadding(targetView, shadowSize,
                    shadowSize, borderDouble, borderDouble);
        } else {
            Utils.setSize(targetView, measured.width, measured.height);
        }
        // Layout is applied before onViewReady, and the display view is styled after it. Children
        // are bound last, after onViewBound.
        onViewReady();

        Utils.applyStyle(getView(), params.style, shadow);

        onViewBound();
        for (Node<?> child : children) {
            child.bindView();
        }
    }

    /**
     * A null state leaves the view unchanged. A null background keeps the current one.
     */
    @Override
    public void updateState(@Nullable ViewState state) {
        View targetView = getContainer();
        if (state != null) {
            Drawable background = state.background;

            targetView.setAlpha(state.alpha);

            if (background != null) {
                targetView.setBackground(background);
            }
        }
    }

    @Override
    @NonNull
    public ViewGroup getContentGroup() {
        return getContainer();
    }

    @Override
    public boolean isViewComponent() {
        return true;
    }

    /**
     * Must not return null, since getContentGroup and bindView use it directly.
     */
    @NonNull
    public abstract ViewGroup getContainer();
}
