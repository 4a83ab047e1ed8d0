package com.kwai.network.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of the render tree: one view (or a view group holding the children's views) with its
 * layout spec and state. Rendering a tree: {@code measure} the root with the available size,
 * {@code arrangeChildren}, {@code attachTo} the host group, then {@code bindView}; each child puts
 * its view into its parent's {@link #getChildContainer()} when bound.
 */
public abstract class Node<T extends ViewState> {

    @NonNull
    public final Builder<T> params;
    /** Size found by the last measure, in pixels. */
    @NonNull
    public final Dimensions measured = new Dimensions();
    @NonNull
    public final List<Node<?>> children = new ArrayList<>();
    /** Top-left corner of each child inside this node's container, set by arrangeChildren. */
    @NonNull
    public final Map<Node<?>, IntPair> positions = new HashMap<>();
    @Nullable
    public Node<?> parent;
    /** Wrapper holding the shadow under the content; only view components with a shadow have it. */
    @Nullable
    public FrameLayout rootGroup;
    @Nullable
    public ShadowLayout shadowLayout;

    /**
     * From here on params.state is never null. isViewComponent is called from this constructor, so
     * an override must not rely on the subclass's own fields, which are not yet set.
     */
    @SuppressWarnings("unchecked")
    public Node(@NonNull Builder<T> params) {
        this.params = params;
        if (params.state == null) {
            // createViewState must return the subclass's T; the cast is not checked, and a wrong
            // type fails only where the state is used.
            params.state = (T) createViewState();
        }
        Insets shadow = params.state.shadow;
        if (shadow != null && isViewComponent()) {
            Context context = params.host.context;
            this.rootGroup = new FrameLayout(context);
            this.shadowLayout = new ShadowLayout(context, shadow);
        }
    }

    /** The view given to the parent. */
    public abstract View getView();

    /** The group the children's views go into; null for nodes without children. */
    @Nullable
    public ViewGroup getChildContainer() {
        return null;
    }

    @Nullable
    public ViewGroup getContentGroup() {
        return null;
    }

    public boolean isViewComponent() {
        return false;
    }

    @NonNull
    public ViewState createViewState() {
        return new ViewState();
    }

    /**
     * Measures a single view: a fixed, percent or match-parent size is used as is, otherwise the
     * view's own size within the room left by the maximum, never below the minimum.
     */
    public void measure(int parentW, int parentH) {
        // Not-fixed sizes are measured AT_MOST the room, e.g. 300 px gives an AT_MOST 300 spec.
        LayoutSpec spec = params.spec;
        int width = Utils.measureLimit(parentW, spec.maxWidth);
        int height = Utils.measureLimit(parentH, spec.maxHeight);
        boolean fixedW = Utils.isFixed(spec.width);
        boolean fixedH = Utils.isFixed(spec.height);
        if (fixedW) {
            width = Utils.resolveFixedSize(parentW, spec.width);
        }
        if (fixedH) {
            height = Utils.resolveFixedSize(parentH, spec.height);
        }
        View view = getView();
        // Padding goes on before view.measure so the measured size includes it.
        Utils.applyPadding(view, spec.padding);
        view.measure(measureSpec(width, fixedW), measureSpec(height, fixedH));
        // A fixed size ignores the minimum. Otherwise the minimum wins even over the room, e.g.
        // minWidth 50 with a 30 px result gives 50.
        measured.width = fixedW ? width
                : Math.max(spec.minWidth, Utils.clampSize(spec.width, view.getMeasuredWidth(), width));
        measured.height = fixedH ? height
                : Math.max(spec.minHeight, Utils.clampSize(spec.height, view.getMeasuredHeight(), height));
    }

    private static int measureSpec(int size, boolean exact) {
        // An unbounded size gives the view an UNSPECIFIED spec with size 0.
        if (Utils.isUnbounded(size)) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        // A negative size is sent as 0.
        return View.MeasureSpec.makeMeasureSpec(Math.max(0, size),
                exact ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    /** Places every child at its margins; groups with a flow override this. */
    public void arrangeChildren() {
        for (Node<?> child : children) {
            Spacing margin = child.params.spec.margin;
            // Only the left and top margins place the child; right and bottom do not move it.
            positions.put(child, new IntPair(margin.left, margin.top));
            // Recurses, so one call on the root arranges the whole tree.
            child.arrangeChildren();
        }
    }

    public void attachTo(@NonNull ViewGroup parentView) {
        Utils.attachView(this, parentView, getView());
    }

    /**
     * Puts the view into the parent's container at the arranged position, gives it the measured
     * size and the state's visibility, then applies the background and scroll bar hooks.
     */
    public void bindView() {
        Node<?> parentNode = this.parent;
        if (parentNode != null) {
            ViewGroup group = parentNode.getChildContainer();
            // A parent without a container does not attach the child, but the position and size
            // below are still set.
            if (group != null) {
                attachTo(group);
            }
            IntPair position = parentNode.positions.get(this);
            // A child with no arranged position goes to 0,0.
            Utils.setPosition(getView(), position == null ? 0 : position.first, position == null ? 0 : position.second);
        }
        View view = getView();
        Utils.setSize(view, measured.width, measured.height);
        // Hidden means GONE, so the view takes no space.
        view.setVisibility(params.state.visible ? View.VISIBLE : View.GONE);
        applyBackground();
        applyScrollBarSettings();
    }

    /** Called after the view is styled, before the children are bound. */
    public void onViewBound() {
    }

    public void updateState(@Nullable ViewState state) {
    }

    public void applyBackground() {
    }

    public void applyScrollBarSettings() {
    }

    /**
     * Everything a parser gathers for one node before building it.
     */
    public static class Builder<T extends ViewState> {
        /**
         * state may be null here; the Node constructor fills it.
         */
        @Nullable
        public T state;
        @NonNull
        public final LayoutSpec spec;
        @NonNull
        public final ComponentContext host;
        @NonNull
        public final Services services;
        @Nullable
        public NodeStyle style;
        @Nullable
        public MediaEvents mediaEvents;
        @Nullable
        public SourceEvents sourceEvents;
        @NonNull
        public final List<ItemSpec> items = new ArrayList<>();
        /** Filled with the built node before its children are parsed. */
        @NonNull
        public final NodeHolder nodeHolder = new NodeHolder();

        public Builder(@Nullable T state, @NonNull LayoutSpec spec, @NonNull ComponentContext host,
                       @NonNull Services services) {
            this.state = state;
            this.spec = spec;
            this.host = host;
            this.services = services;
        }
    }
}
