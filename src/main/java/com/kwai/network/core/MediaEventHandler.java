/*
 * Maps a numeric media event from a video node to the trigger actions configured for it and hands
 * them, with the node's holder, to the click listener. Nothing happens without a listener, without
 * configured media events, or for an event with no actions.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MediaEventHandler implements MediaHandler {
    @NonNull
    public final VideoNode node;
    @Nullable
    public final ClickListener listener;

    public MediaEventHandler(@NonNull VideoNode node, @Nullable ClickListener listener) {
        this.node = node;
        this.listener = listener;
    }

    @Override
    public void onMediaEvent(int type) {
        TriggerActions actions;
        Node<?> current = this.node;
        MediaEvents events = current.params.mediaEvents;
        if (this.listener != null && events != null) {
            // Types 3 to 7 map to first frame, start, pause, resume and complete. Any other type
            // is logged and ends with null actions, which dispatchMediaEvent ignores.
            if (type == 3) {
                actions = events.firstFrame;
            } else if (type == 4) {
                actions = events.start;
            } else if (type == 5) {
                actions = events.pause;
            } else if (type == 6) {
                actions = events.resume;
            } else if (type != 7) {
                Utils.logError(Utils.getLogger(current), "MediaHandlerImpl 无法识别的type类型 " + type);
                actions = null;
            } else {
                actions = events.complete;
            }
            dispatchMediaEvent(type, actions);
        }
    }

    public final void dispatchMediaEvent(int type, @Nullable TriggerActions actions) {
        if (this.listener != null && actions != null) {
            this.listener.onEvent(type, this.node.params.nodeHolder, actions);
        }
    }
}
