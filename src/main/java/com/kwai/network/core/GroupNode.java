/*
 * Lays out a node's children inside one FrameLayout in five ways chosen by the mode constant:
 * aligned frame, row, column, absolute margins, or a frame forced square. measure sizes each child
 * in the room left after padding and that child's margins, then sums or takes the largest slot
 * depending on the mode, and sizes the layout. arrangeChildren reads those measured sizes, stores
 * each child's offset in positions and recurses into it, so measure must run first. The same
 * FrameLayout serves as container and child container.
 */
package com.kwai.network.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A plain group of children in a FrameLayout, laid out as a frame (aligned by each child's
 * modes), a row, a column, at absolute margins, or as a frame whose height equals its width.
 */
public class GroupNode extends BaseViewComponent<ViewState> {
    /**
     * Any value other than ROW, COLUMN or ABSOLUTE is arranged like FRAME; SQUARE differs from
     * FRAME only in measure.
     */
    public static final int FRAME = 0;
    public static final int ROW = 1;
    public static final int COLUMN = 2;
    public static final int ABSOLUTE = 3;
    public static final int SQUARE = 4;

    public final int mode;
    @NonNull
    public final FrameLayout layout;

    public GroupNode(@NonNull Node.Builder<ViewState> builder, int mode) {
        super(builder);
        this.mode = mode;
        this.layout = new FrameLayout(builder.host.context);
    }

    /**
     * Children are measured in the room left inside the padding and their margins; the content
     * size is their sum along a row or column and their largest extent otherwise.
     */
    @Override
    public void measure(int parentW, int parentH) {
        LayoutSpec spec = params.spec;
        // Without a fixed size the available room comes from Utils.measureLimit over the parent
        // size and the spec maximum; a fixed spec size replaces it just below.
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
        int padW = spec.padding.left + spec.padding.right;
        int padH = spec.padding.top + spec.padding.bottom;
        int contentW = 0;
        int contentH = 0;
        for (Node<?> child : children) {
            Spacing margin = child.params.spec.margin;
            int marginW = margin.left + margin.right;
            int marginH = margin.top + margin.bottom;
            // The room can be zero or negative when padding and margins exceed it; it is passed on
            // unchanged.
            child.measure(width - padW - marginW, height - padH - marginH);
            int childW = child.measured.width + marginW;
            int childH = child.measured.height + marginH;
            // Example with no margins: children of 40x20 and 60x30 give content 100x30 in a row,
            // 60x50 in a column, and 60x30 in every other mode.
            if (mode == ROW) {
                contentW += childW;
                contentH = Math.max(contentH, childH);
            } else if (mode == COLUMN) {
                contentW = Math.max(contentW, childW);
                contentH += childH;
            } else {
                contentW = Math.max(contentW, childW);
                contentH = Math.max(contentH, childH);
            }
        }
        // A fixed size wins outright; otherwise content plus padding goes through Utils.clampSize
        // against the spec and parent, and the result is raised to the spec minimum.
        measured.width = fixedW ? width
                : Math.max(spec.minWidth, Utils.clampSize(spec.width, contentW + padW, parentW));
        measured.height = fixedH ? height
                : Math.max(spec.minHeight, Utils.clampSize(spec.height, contentH + padH, parentH));
        // Square mode copies the final width into the height, overriding any fixed or minimum
        // height.
        if (mode == SQUARE) {
            measured.height = measured.width;
        }
        Utils.setSize(layout, measured.width, measured.height);
    }

    /** Positions are inside the padding, which the layout applies itself. */
    @Override
    public void arrangeChildren() {
        LayoutSpec spec = params.spec;
        int innerW = measured.width - spec.padding.left - spec.padding.right;
        int innerH = measured.height - spec.padding.top - spec.padding.bottom;
        // Running start of the next slot along a row or column; the other modes ignore it.
        int offset = 0;
        for (Node<?> child : children) {
            Spacing margin = child.params.spec.margin;
            int slotW = child.measured.width + margin.left + margin.right;
            int slotH = child.measured.height + margin.top + margin.bottom;
            int x;
            int y;
            if (mode == ROW) {
                x = offset + margin.left;
                // In a row, x advances by each full slot width, margins included, while y aligns
                // the slot within the free height.
                y = align(child.params.spec.verticalMode, innerH - slotH) + margin.top;
                offset += slotW;
            } else if (mode == COLUMN) {
                x = align(child.params.spec.horizontalMode, innerW - slotW) + margin.left;
                y = offset + margin.top;
                offset += slotH;
            } else if (mode == ABSOLUTE) {
                // Absolute mode skips alignment and uses the child's left and top margins as its
                // position.
                x = margin.left;
                y = margin.top;
            } else {
                x = align(child.params.spec.horizontalMode, innerW - slotW) + margin.left;
                y = align(child.params.spec.verticalMode, innerH - slotH) + margin.top;
            }
            positions.put(child, new IntPair(x, y));
            // Recursing after storing the position lets each child place its own children; this
            // relies on the child having been measured.
            child.arrangeChildren();
        }
    }

    /**
     * Returns the slot's start offset within the free space: half of it for centre, all of it for
     * end, and zero for start or any other mode. Free space of zero or less, meaning the slot
     * fills or overflows the room, pins the slot to the start. Example: free 31 centred gives 15
     * through integer division.
     */
    private static int align(int mode, int free) {
        if (free <= 0) {
            return 0;
        }
        if (mode == LayoutSpec.ALIGN_CENTER) {
            return free / 2;
        }
        return mode == LayoutSpec.ALIGN_END ? free : 0;
    }

    @NonNull
    @Override
    public View getView() {
        // When rootGroup is set it is returned instead of the layout.
        return rootGroup == null ? layout : rootGroup;
    }

    @NonNull
    @Override
    public ViewGroup getContainer() {
        return layout;
    }

    @NonNull
    @Override
    public ViewGroup getChildContainer() {
        return layout;
    }

    @Override
    public void onViewReady() {
        Utils.clearChildren(layout);
    }

    @Override
    public void applyBackground() {
        // Only padding is set here, and the offsets from arrangeChildren assume the layout applies
        // it.
        Utils.applyPadding(layout, params.spec.padding);
    }
}
