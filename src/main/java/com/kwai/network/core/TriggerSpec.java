package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * Configuration of a trigger: its type, its key and the action items it runs.
 */
public class TriggerSpec {
    public int type;
    public int key;
    @Nullable
    public ItemData[] items;
}
