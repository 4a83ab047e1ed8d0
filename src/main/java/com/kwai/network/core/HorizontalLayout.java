/*
 * Horizontally scrolling container in which a HorizontalScrollView wraps a FrameLayout that holds
 * the children. measure adds up child widths and takes the tallest child, and arrangeChildren then
 * places the children left to right from those measured sizes. attachTo nests the views before the
 * base class attaches, and the view state is a ScrollState whose scrollbar flag
 * applyScrollBarSettings reads.
 */
package com.kwai.network.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;

import java.util.Iterator;

public class HorizontalLayout extends BaseViewComponent<ViewState> {

  @NonNull
  public final HorizontalScrollView scrollView;
  @NonNull
  public final FrameLayout contentLayout;

  @Override
  public void measure(int parentW, int parentH) {
    int parentWidthSize = parentW;
    int parentHeightSize = parentH;
    int defaultWidth = Utils
        .measureLimit(parentWidthSize, params.spec.maxWidth);
    int defaultHeight = Utils
        .measureLimit(parentHeightSize, params.spec.maxHeight);
    boolean hasWidth = Utils.isFixed(params.spec.width);
    boolean hasHeight = Utils.isFixed(params.spec.height);
    // A fixed width or height replaces the limit-based default and becomes the final size.
    if (hasWidth) {
      defaultWidth =
          Utils.resolveFixedSize(parentW, params.spec.width);
    }
    if (hasHeight) {
      defaultHeight =
          Utils.resolveFixedSize(parentH, params.spec.height);
    }
    // Writes into measured in place. Container margins are counted first and the children are
    // added on top. Example: margins 8/8 and two children 100 and 50 wide with 4/4 margins give 16
    // + 108 + 58 = 182 before clamping.
    Dimensions layoutSize = measured;
    layoutSize.width =
        params.spec.padding.left
            + params.spec.padding.right;
    layoutSize.height =
        params.spec.padding.top
            + params.spec.padding.bottom;
    int totalWidth = 0;
    int maxChildHeight = 0;

    // Measure children
    int childHeightLimit =
        defaultHeight
            - params.spec.padding.top
            - params.spec.padding.bottom;
    Iterator iterator = children.iterator();
    while (iterator.hasNext()) {
      Node<?> child = (Node<?>) iterator.next();
      Spacing childMargin =
          child.params.spec.margin;
      child.measure(
          Integer.MAX_VALUE,
          childHeightLimit
              - (childMargin.top + childMargin.bottom));
      Dimensions childDimensions = child.measured;
      totalWidth +=
          (childDimensions.width
              + child.params.spec.margin.left
              + child.params.spec.margin.right);
      // Height keeps the tallest child including its vertical margins, not a sum.
      maxChildHeight = Math.max(
          maxChildHeight,
          childDimensions.height
              + child.params.spec.margin.top
              + child.params.spec.margin.bottom);
    }

    // Override or add to the measurements if specs are provided
    if (hasWidth) {
      layoutSize.width = defaultWidth;
    } else {
      // Without a fixed size, padding plus content goes through Utils.clampSize with the spec and
      // the parent size.
      layoutSize.width += totalWidth;
      layoutSize.width = Utils.clampSize(
          params.spec.width, layoutSize.width, parentWidthSize);
    }
    if (hasHeight) {
      layoutSize.height = defaultHeight;
    } else {
      layoutSize.height += maxChildHeight;
      layoutSize.height = Utils.clampSize(
          params.spec.height, layoutSize.height, parentHeightSize);
    }
  }

  public HorizontalLayout(
      @NonNull Node.Builder<ViewState> builder) {
    super(builder);
    this.scrollView = new HorizontalScrollView(params.host.context);
    this.contentLayout = new FrameLayout(params.host.context);
  }

  @Override
  public void attachTo(@NonNull ViewGroup parentView) {
    // The content layout goes into the scroll view before the scroll view joins the parent, and
    // the base attach runs last.
    Utils.attachView(this, scrollView, contentLayout);
    Utils.attachView(this, parentView, scrollView);
    super.attachTo(parentView);
  }

  @Override
  public void onViewReady() {
    Utils.clearChildren(contentLayout);
  }

  @Override
  public void arrangeChildren() {
    // The cursor moves by each child's left margin, width and right margin, and y is the child's
    // top margin alone. Widths 100 and 50 with 4/4 margins place the children at 4 and 112, and
    // container padding is not added here.
    int position = 0;
    for (Node<?> child : children) {
      Spacing childSpacing =
          child.params.spec.margin;
      position += childSpacing.left;
      positions.put(
          child, new IntPair(position, childSpacing.top));
      position += child.measured.width
          + child.params.spec.margin.right;
      child.arrangeChildren();
    }
  }

  @NonNull
  @Override
  public View getView() {
    FrameLayout rootView = this.rootGroup;
    // rootGroup, when set, stands in for the scroll view as the outward view.
    return rootView == null ? scrollView : rootView;
  }

  @NonNull
  @Override
  public ViewGroup getContainer() {
    return scrollView;
  }

  @NonNull
  @Override
  public ViewGroup getChildContainer() {
    // Children attach to the inner FrameLayout, while getContainer returns the scroll view.
    return contentLayout;
  }

  @NonNull
  @Override
  public ViewState createViewState() {
    return new ScrollState();
  }

  @Override
  public void applyScrollBarSettings() {
    // Casts params.state to ScrollState, so the state must be the one createViewState builds.
    scrollView.setHorizontalScrollBarEnabled(
        ((ScrollState) params.state).showScrollBar);
  }

  @Override
  public void applyBackground() {
    // Padding is set on the scroll view itself.
    Utils.applyPadding(scrollView, params.spec.padding);
  }
}
