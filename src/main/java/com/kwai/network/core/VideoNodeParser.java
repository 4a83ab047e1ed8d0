/*
 * Parser for node kind 7: it makes a fresh VideoState, copies url, loop, autoPlay and muted from
 * the layout info over the base attributes, and builds a VideoNode around a new VideoView on the
 * host's context.
 */
package com.kwai.network.core;

import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/** Kind 7: a VideoView playing its url. */
public class VideoNodeParser extends NodeParser<VideoState, VideoNode> {

    @Override
    public int getKind() {
        return 7;
    }

    @NonNull
    @Override
    public VideoState newAttributes() {
        return new VideoState();
    }

    @NonNull
    @Override
    public VideoState parseAttributes(@NonNull ComponentContext nodeContext, @NonNull Services services,
                                      @NonNull VideoState attributes, @Nullable LayoutInfo info,
                                      @NonNull Map<Integer, Node<?>> map) {
        super.parseAttributes(nodeContext, services, attributes, info, map);
        // Without layout info these fields keep their VideoState defaults: a null url and every
        // flag false.
        if (info != null) {
            attributes.url = info.url;
            attributes.loop = info.loop;
            attributes.autoPlay = info.autoPlay;
            attributes.muted = info.muted;
        }
        return attributes;
    }

    @NonNull
    @Override
    public VideoNode build(@NonNull Node.Builder<VideoState> builder) {
        // Each build makes its own VideoView, so no two nodes share a view.
        return new VideoNode(builder, new VideoView(builder.host.context));
    }
}
