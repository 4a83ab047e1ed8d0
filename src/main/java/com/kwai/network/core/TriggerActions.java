package com.kwai.network.core;

import androidx.annotation.Nullable;

/** Keys of the actions a trigger runs. */
public final class TriggerActions {
    /**
     * Utils.toTrigger stores the message's array here, not a copy.
     */
    @Nullable
    public int[] actionKeys;
}
