package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * Holds a trigger's configuration and reads its action items.
 */
public class ItemHolder {
    @Nullable
    public final Object value;

    /**
     * The value is kept as given; only a TriggerSpec yields items.
     */
    public ItemHolder(@Nullable Object value) {
        this.value = value;
    }

    /**
     * The items of a trigger configuration, or null for anything else.
     */
    @Nullable
    public ItemData[] getItems() {
        // Any other type, and a null value, falls through to null; the returned array is the
        // spec's own, not a copy.
        if (value instanceof TriggerSpec) {
            return ((TriggerSpec) value).items;
        }
        return null;
    }
}
