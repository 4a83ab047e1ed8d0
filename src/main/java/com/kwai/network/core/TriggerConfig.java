package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * Configuration of a condition trigger: the groups are checked in order.
 */
public class TriggerConfig extends TriggerSpec {
    @Nullable
    public ConditionGroup[] conditionGroups;
}
