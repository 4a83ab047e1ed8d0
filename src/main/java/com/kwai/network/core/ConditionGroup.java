package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * Conditions combined by one operator (1 = any, 2 = all, 3 = not all) and the actions to run when
 * they hold.
 */
public class ConditionGroup {
    public int operator;
    @Nullable
    public Condition[] conditions;
    @Nullable
    public ItemData[] actions;
}
