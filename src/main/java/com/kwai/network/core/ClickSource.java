package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * A clickable source and the trigger actions a click runs.
 */
public class ClickSource {
    /**
     * May be null, so readers check it before running actions.
     */
    @Nullable
    public TriggerActions action;
}
