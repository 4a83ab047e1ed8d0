package com.kwai.network.core;

import androidx.annotation.Nullable;

/** Actions of a video node per media event; null where the event has none. */
public final class MediaEvents {
    @Nullable
    public TriggerActions firstFrame;
    @Nullable
    public TriggerActions start;
    @Nullable
    public TriggerActions pause;
    @Nullable
    public TriggerActions resume;
    @Nullable
    public TriggerActions complete;
}
