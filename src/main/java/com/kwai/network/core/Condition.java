package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * One condition: either a string condition or an item condition.
 */
public class Condition {
    @Nullable
    public StringCondition stringCondition;
    @Nullable
    public PbItem itemCondition;
}
