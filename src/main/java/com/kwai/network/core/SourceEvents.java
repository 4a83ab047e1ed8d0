package com.kwai.network.core;

import androidx.annotation.Nullable;

/** Actions of a node per view event; null where the event has none. */
public final class SourceEvents {
    @Nullable
    public TriggerActions click;
    @Nullable
    public TriggerActions longClick;
    @Nullable
    public TriggerActions appear;
    @Nullable
    public TriggerActions disappear;
}
