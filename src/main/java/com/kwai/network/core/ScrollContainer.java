/*
 * View component that scrolls its children vertically, using a ScrollView that wraps a FrameLayout
 * holding the child views. measure stacks the children with unbounded height, and arrangeChildren
 * records their offsets in the same order. Padding is set on the ScrollView, so child offsets
 * start inside it.
 */
package com.kwai.network.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

public class ScrollContainer extends BaseViewComponent<ViewState> {
    @NonNull
    public final ScrollView scrollView = new ScrollView(params.host.context);
    @NonNull
    public final FrameLayout container = new FrameLayout(params.host.context);

    public ScrollContainer(@NonNull Node.Builder<ViewState> builder) {
        super(builder);
    }

    @Override
    public void attachTo(@NonNull ViewGroup parent) {
        // The container goes into the ScrollView first, then the ScrollView into the parent, and
        // only then does the base class run its own attach.
        Utils.attachView(this, this.scrollView, this.container);
        Utils.attachView(this, parent, this.scrollView);
        super.attachTo(parent);
    }

    @Override
    public void applyScrollBarSettings() {
        final ScrollState customState = (ScrollState) this.params.state;
        this.scrollView.setVerticalScrollBarEnabled(customState.showScrollBar);
    }

    @NonNull
    @Override
    public ViewState createViewState() {
        return new ScrollState();
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Utils.measureLimit(widthMeasureSpec, this.params.spec.maxWidth);
        int height = Utils.measureLimit(heightMeasureSpec, this.params.spec.maxHeight);

        final boolean isFixedWidth = Utils.isFixed(this.params.spec.width);
        final boolean isFixedHeight = Utils.isFixed(this.params.spec.height);

        if (isFixedWidth) {
            width = Utils.resolveFixedSize(widthMeasureSpec, this.params.spec.width);
        }

        if (isFixedHeight) {
            height = Utils.resolveFixedSize(heightMeasureSpec, this.params.spec.height);
        }

        measured.width = this.params.spec.padding.left + this.params.spec.padding.right; // left and right padding
        measured.height = this.params.spec.padding.top + this.params.spec.padding.bottom; // top and bottom padding

        final int contentWidth = width - measured.width;

        int maxChildWidth = 0;
        int totalHeightOfChildren = 0;

        for (Node<?> kid : this.children) {
            // Children are measured with Integer.MAX_VALUE as height because they scroll. Example:
            // a width of 300 with padding of 10 per side leaves 280, and a child with margins of 8
            // and 8 is measured against 264.
            kid.measure(contentWidth - (kid.params.spec.margin.left + kid.params.spec.margin.right), Integer.MAX_VALUE);

            totalHeightOfChildren += kid.measured.height + kid.params.spec.margin.top + kid.params.spec.margin.bottom;

            maxChildWidth = Math.max(maxChildWidth, kid.measured.width + kid.params.spec.margin.left + kid.params.spec.margin.right);
        }

        if (isFixedWidth) {
            measured.width = width;
        } else {
            measured.width += maxChildWidth;
            measured.width = Utils.clampSize(this.params.spec.width, measured.width, widthMeasureSpec);
        }

        if (isFixedHeight) {
            measured.height = height;
        } else {
            // Example: children 100 and 50 high, each with margins of 5 above and below, stack to
            // 170, which with 20 of padding gives 190 before clamping.
            measured.height += totalHeightOfChildren;
            measured.height = Utils.clampSize(this.params.spec.height, measured.height, heightMeasureSpec);
        }

        Utils.setSize(scrollView, measured.width, measured.height);
    }

    @NonNull
    @Override
    public View getView() {
        return this.rootGroup == null ? this.scrollView : this.rootGroup;
    }

    @NonNull
    @Override
    public ViewGroup getChildContainer() {
        return this.container;
    }

    @NonNull
    @Override
    public ViewGroup getContainer() {
        return this.scrollView;
    }

    @Override
    public void arrangeChildren() {
        int top = 0;

        // Each child's offset adds its top margin, and after it its height and bottom margin are
        // added; with the heights above, the children sit at 5 and 115.
        for (Node<?> kid : children) {
            top += kid.params.spec.margin.top;

            positions.put(kid, new IntPair(kid.params.spec.margin.left, top));

            top += kid.measured.height + kid.params.spec.margin.bottom;

            kid.arrangeChildren();
        }
    }

    @Override
    public void applyBackground() {
        Utils.applyPadding(this.scrollView, this.params.spec.padding);
    }

    @Override
    public void onViewReady() {
        Utils.clearChildren(this.container);
    }
}
