/*
 * Builds kind-10 nodes: parseAttributes adds the scroll bar and direction flags from the layout
 * info onto the base attributes, and build picks the component from the horizontal flag.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/** Kind 10: a scrolling column (ScrollContainer), or a scrolling row (HorizontalLayout). */
public class ScrollNodeParser extends NodeParser<ScrollState, BaseViewComponent<ViewState>> {

    @Override
    public int getKind() {
        return 10;
    }

    @NonNull
    @Override
    public ScrollState newAttributes() {
        return new ScrollState();
    }

    @NonNull
    @Override
    public ScrollState parseAttributes(@NonNull ComponentContext nodeContext, @NonNull Services services,
                                       @NonNull ScrollState attributes, @Nullable LayoutInfo info,
                                       @NonNull Map<Integer, Node<?>> map) {
        // Base view attributes are read first; the scroll flags are then written over them.
        super.parseAttributes(nodeContext, services, attributes, info, map);
        // Without layout info both flags keep their values, false for a fresh ScrollState.
        if (info != null) {
            attributes.showScrollBar = info.showScrollBar;
            attributes.horizontal = info.horizontal;
        }
        return attributes;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @NonNull
    @Override
    public BaseViewComponent<ViewState> build(@NonNull Node.Builder<ScrollState> builder) {
        Node.Builder raw = builder;
        // The raw builder lets one builder reach both component constructors whatever their state
        // type.
        return builder.state.horizontal ? new HorizontalLayout(raw) : new ScrollContainer(raw);
    }
}
