/*
 * Mutable holder for a single nullable StoredItem in one public field.
 */
package com.kwai.network.core;

import androidx.annotation.Nullable;

public final class ValueHolder {
    @Nullable
    public StoredItem item;
}
