package com.kwai.network.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

/**
 * Vertical scrolling group: children are stacked in a frame layout that sits inside a scroll view.
 */
public class ScrollContainer extends GroupViewNode {
    @NonNull
    public final ScrollView scrollView = new ScrollView(config.host.context);
    @NonNull
    public final FrameLayout container = new FrameLayout(config.host.context);

    public ScrollContainer(@NonNull ViewNode.Config b) {
        super(b);
    }

    @Override
    public void onAttach(@NonNull ViewGroup x) {
        // The container must be inside the scroll view before the scroll view is attached to the
        // parent.
        Utils.attachView(this, this.scrollView, this.container);
        Utils.attachView(this, x, this.scrollView);
        super.onAttach(x);
    }

    @Override
    public void updateScrollbar() {
        final ScrollState customState = (ScrollState) this.config.state;
        this.scrollView.setVerticalScrollBarEnabled(customState.showScrollBar);
    }

    @NonNull
    @Override
    public NodeState createState() {
        return new ScrollState();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Utils.measureLimit(widthMeasureSpec, this.config.style.widthLimit);
        int height = Utils.measureLimit(heightMeasureSpec, this.config.style.heightLimit);

        final boolean isFixedWidth = Utils.isFixed(this.config.style.width);
        final boolean isFixedHeight = Utils.isFixed(this.config.style.height);

        if (isFixedWidth) {
            width = Utils.resolveFixedSize(widthMeasureSpec, this.config.style.width);
        }

        if (isFixedHeight) {
            height = Utils.resolveFixedSize(heightMeasureSpec, this.config.style.height);
        }

        // Measurement starts from padding only; child sizes and margins are added below.
        measured.width = this.config.style.padding.left + this.config.style.padding.right; // left and right padding
        measured.height = this.config.style.padding.top + this.config.style.padding.bottom; // top and bottom padding

        final int contentWidth = width - measured.width;

        int maxChildWidth = 0;
        int totalHeightOfChildren = 0;

        for (ViewNode kid : this.measureGroup.nodes) {
            // Children are measured with unlimited height so they can grow past the visible area
            // and scroll.
            kid.onMeasure(contentWidth - (kid.config.style.margin.left + kid.config.style.margin.right), Integer.MAX_VALUE);

            // Height sums all children plus vertical margins; example: heights 40 and 60 with 8
            // top and bottom margins each give 132.
            totalHeightOfChildren += kid.measured.height + kid.config.style.margin.top + kid.config.style.margin.bottom;

            // Width is the widest child including horizontal margins, since children are stacked,
            // not placed side by side.
            maxChildWidth = Math.max(maxChildWidth, kid.measured.width + kid.config.style.margin.left + kid.config.style.margin.right);
        }

        // A fixed size overrides the content-based size; otherwise the content size is clamped to
        // style and spec.
        if (isFixedWidth) {
            measured.width = width;
        } else {
            measured.width += maxChildWidth;
            measured.width = Utils.clampSize(this.config.style.width, measured.width, widthMeasureSpec);
        }

        if (isFixedHeight) {
            measured.height = height;
        } else {
            measured.height += totalHeightOfChildren;
            measured.height = Utils.clampSize(this.config.style.height, measured.height, heightMeasureSpec);
        }

        // Only the scroll view gets the measured size; the inner container stays free to be
        // taller.
        Utils.setSize(scrollView, measured.width, measured.height);
    }

    @NonNull
    @Override
    public View getView() {
        // A wrapper layout, when present, is the view given to the parent instead of the scroll
        // view.
        return this.wrapperLayout == null ? this.scrollView : this.wrapperLayout;
    }

    @NonNull
    @Override
    public ViewGroup getContainer() {
        return this.container;
    }

    @NonNull
    @Override
    public ViewGroup getScrollView() {
        return this.scrollView;
    }

    @Override
    public void layoutChildren() {
        // Children are laid out top to bottom, each offset by its own top margin from where the
        // previous one ended.
        int top = 0;

        for (ViewNode<?> kid : children) {
            top += kid.config.style.margin.top;

            positions.put(kid, new NodePosition(kid.config.style.margin.left, top));

            top += kid.measured.height + kid.config.style.margin.bottom;

            kid.layoutChildren();
        }
    }

    @Override
    public void attachViews() {
        Utils.applyPadding(this.scrollView, this.config.style.padding);
    }

    @Override
    public void removeViews() {
        Utils.clearChildren(this.container);
    }
}
