package com.kwai.network.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;

import java.util.Iterator;

public class HorizontalLayout extends BaseViewComponent {

  @NonNull
  public final HorizontalScrollView scrollView;
  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Width is the sum of child widths plus all margins, and height is the tallest child plus
   * margins. An explicit spec replaces either one.
   */
  @Override
  public void measure(int parentW, int parentH) {
    int parentWidthSize = parentW;
    int parentHeightSize = parentH;
    int defaultWidth = TrackSender
        .resolveSize(parentWidthSize, component.spec.defaultWidth);
    int defaultHeight = TrackSender
        .resolveSize(parentHeightSize, component.spec.defaultHeight);
    // When a spec is present, the size it resolves replaces the default derived from the parent.
    boolean hasWidth = TrackSender.hasSpec(component.spec.widthSpec);
    boolean hasHeight = TrackSender.hasSpec(component.spec.heightSpec);
    if (hasWidth) {
      defaultWidth =
          TrackSender.applySpec(parentW, component.spec.widthSpec);
    }
    if (hasHeight) {
      defaultHeight =
          TrackSender.applySpec(parentH, component.spec.heightSpec);
    }
    // Writes into measuredSize in place. Container margins are counted first and the children are
    // added on top. Example: margins 8/8 and two children 100 and 50 wide with 4/4 margins give 16
    // + 108 + 58 = 182 before clamping.
    Dimensions layoutSize = measuredSize;
    layoutSize.width =
        component.spec.containerMargins.left
            + component.spec.containerMargins.right;
    layoutSize.height =
        component.spec.containerMargins.top
            + component.spec.containerMargins.bottom;
    int totalWidth = 0;
    int maxChildHeight = 0;

    // Measure children
    int childHeightLimit =
        defaultHeight
            - component.spec.containerMargins.top
            - component.spec.containerMargins.bottom;
    Iterator iterator = childContainer.items.iterator();
    while (iterator.hasNext()) {
      TaskBase<?> child = (TaskBase<?>) iterator.next();
      Spacing childSize =
          child.component.spec.childMargins;
      // Width is unbounded so that children keep their natural width inside the horizontal scroll.
      // Height is limited to what remains after container and child margins.
      child.measure(
          Integer.MAX_VALUE,
          childHeightLimit
              - (childSize.top + childSize.bottom));
      Dimensions childDimensions = child.measuredSize;
      totalWidth +=
          (childDimensions.width
              + child.component.spec.childMargins.left
              + child.component.spec.childMargins.right);
      maxChildHeight = Math.max(
          maxChildHeight,
          childDimensions.height
              + child.component.spec.childMargins.top
              + child.component.spec.childMargins.bottom);
    }

    // Override or add to the measurements if specs are provided
    if (hasWidth) {
      // An explicit width spec ignores the children's total width.
      layoutSize.width = defaultWidth;
    } else {
      // Without a spec, the content width is clamped against the parent size.
      layoutSize.width += totalWidth;
      layoutSize.width = TrackSender.clampSize(
          component.spec.widthSpec, layoutSize.width, parentWidthSize);
    }
    if (hasHeight) {
      layoutSize.height = defaultHeight;
    } else {
      layoutSize.height += maxChildHeight;
      layoutSize.height = TrackSender.clampSize(
          component.spec.heightSpec, layoutSize.height, parentHeightSize);
    }
  }

  public HorizontalLayout(
      @NonNull TaskBase.TaskBuilder builder) {
    super(builder);
    this.scrollView = new HorizontalScrollView(component.environment.context);
    this.contentLayout = new FrameLayout(component.environment.context);
  }

  @Override
  public void attachTo(@NonNull ViewGroup parentView) {
    // Nesting order: the content layout goes into the scroll view before the scroll view is
    // attached to the parent.
    TrackSender.attachChild(this, scrollView, contentLayout);
    TrackSender.attachChild(this, parentView, scrollView);
    super.attachTo(parentView);
  }

  @Override
  public void onViewReady() {
    TrackSender.prepareView(contentLayout);
  }

  @Override
  public void arrangeChildren() {
    // Children are placed left to right. Each x skips the child's left margin, and the next child
    // starts after its width and right margin. Example: margins 4/4 and widths 100 give x = 4 and
    // then x = 112.
    int position = 0;
    for (TaskBase<?> child : children) {
      Spacing childSpacing =
          child.component.spec.childMargins;
      position += childSpacing.left;
      positions.put(
          child, new IntPair(position, childSpacing.top));
      position += child.measuredSize.width
          + child.component.spec.childMargins.right;
      // A child arranges its own children only after its own position has been recorded.
      child.arrangeChildren();
    }
  }

  @NonNull
  @Override
  public View getView() {
    FrameLayout rootView = this.rootView;
    // Returns the wrapping root view when there is one, otherwise the scroll view.
    return rootView == null ? scrollView : rootView;
  }

  @NonNull
  @Override
  public ViewGroup getContainer() {
    return scrollView;
  }

  @NonNull
  @Override
  public ViewGroup getContainer2() {
    return contentLayout;
  }

  @NonNull
  @Override
  public ViewState createViewState() {
    return new HorizontalViewState();
  }

  @Override
  public void applyScrollBarSettings() {
    // The cast relies on the state having been created by createViewState.
    scrollView.setHorizontalScrollBarEnabled(
        ((HorizontalViewState) component.state).scrollBarEnabled);
  }

  @Override
  public void applyBackground() {
    // Container margins are applied to the scroll view, not to the content layout.
    TrackSender.applyInsets(scrollView, component.spec.containerMargins);
  }
}
