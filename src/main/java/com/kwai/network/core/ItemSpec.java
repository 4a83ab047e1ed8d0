package com.kwai.network.core;

import androidx.annotation.Nullable;

/** One item of a node; its trigger is null when the message had none. */
public final class ItemSpec {
    /**
     * Null when the message carried no trigger.
     */
    @Nullable
    public ItemTrigger trigger;
}
