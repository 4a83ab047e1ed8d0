package com.kwai.network.core;

import androidx.annotation.Nullable;

/** An item's condition and the actions it runs (null when it has no action keys). */
public final class ItemTrigger {
    @Nullable
    public PbItem condition;
    @Nullable
    public TriggerActions actions;
}
