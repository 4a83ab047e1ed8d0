package com.kwai.network.core;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseViewComponent<T extends ViewState> extends BaseComponent<T> {

    public BaseViewComponent(@NonNull ComponentCreator.TaskBuilder<T> builder) {
        super(builder);
    }

    /**
     * The shadow layout goes under the root group when present. The content group is nested there
     * only when a tint is set as well. The display view always goes into parent.
     */
    @Override
    public void attachToParent(@NonNull ViewGroup parent) {
        if (shadowLayout != null) {
            TrackSender.addChildView(this, rootGroup, shadowLayout);
        }
        Insets tint = builder.state.tint;
        ViewGroup creativeView = getContentGroup();
        if (tint != null && shadowLayout != null) {
            TrackSender.addChildView(this, rootGroup, creativeView);
        } else {
            TrackSender.logMessage(((ServiceHolder) builder.services).get(Logger.class),
                    "key = " + builder.node.key + " 没有shadow的话，直接就是内容容器作为根容器");
        }

        TrackSender.addChildView(this, parent, getDisplayView());
    }

    /**
     * Returns the display view if the component has one, null otherwise.
     */
    @Override
    @Nullable
    public abstract View getDisplayView();

    public abstract void onViewReady();

    @Override
    public void bindView() {
        super.bindView();

        View targetView = getContainer();
        targetView.setAlpha(builder.state.scale);

        // add background
        Drawable background = builder.state.placeholder;
        if (background != null) {
            targetView.setBackground(background);
        }

        // With both a tint and a shadow layout, two sides get the shadow size and two get left +
        // |right|. For example, left 2 and right -3 gives 5. Otherwise the container takes the
        // component size.
        Insets tint = builder.state.tint;
        if (tint != null && shadowLayout != null) {
            int rFixFor3DTransform = ShadowLayout.getShadowSize(tint);
            int borderDouble = tint.left + Math.abs(tint.right);
            TrackSender.resetTransform(targetView);
            TrackSender.setViewPadding(targetView, rFixFor3DTransform,
                    rFixFor3DTransform, borderDouble, borderDouble);
        } else {
            TrackSender.setViewSize(targetView, size.width, size.height);
        }
        // Layout is applied before onViewReady, and the display view is styled after it. Children
        // are bound last, after onViewBound.
        onViewReady();

        TrackSender.applyStyle(getDisplayView(), attributes, tint);

        onViewBound();
        for (ComponentCreator<?> creator : children) {
            creator.bindView();
        }
    }

    /**
     * A null state leaves the view unchanged. A null placeholder keeps the current background.
     */
    @Override
    public void updateState(@Nullable ViewState state) {
        View targetView = getContainer();
        if (state != null) {
            Drawable background = state.placeholder;

            targetView.setAlpha(state.scale);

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
