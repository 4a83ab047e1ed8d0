/*
 * Handles node kind 5. Attributes are an ImageState that the base parsing fills first, after which
 * the url and scale type are copied from the layout info. Each node is built as an ImageNode
 * around a new ImageView created with the host's context.
 */
package com.kwai.network.core;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/** Kind 5: an ImageView loading its url. */
public class ImageNodeParser extends NodeParser<ImageState, ImageNode> {

    @Override
    public int getKind() {
        return 5;
    }

    @NonNull
    @Override
    public ImageState newAttributes() {
        return new ImageState();
    }

    @NonNull
    @Override
    public ImageState parseAttributes(@NonNull ComponentContext nodeContext, @NonNull Services services,
                                      @NonNull ImageState attributes, @Nullable LayoutInfo info,
                                      @NonNull Map<Integer, Node<?>> map) {
        super.parseAttributes(nodeContext, services, attributes, info, map);
        // Without layout info the attributes keep their current values; a fresh ImageState has a
        // null url and scaleType 0, which ImageNode shows as FIT_CENTER with nothing loaded.
        if (info != null) {
            attributes.url = info.url;
            attributes.scaleType = info.scaleType;
        }
        return attributes;
    }

    @NonNull
    @Override
    public ImageNode build(@NonNull Node.Builder<ImageState> builder) {
        return new ImageNode(builder, new ImageView(builder.host.context));
    }
}
