package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * Binds an id to a property (prop) or to a host-supplied value (nativeProp).
 */
public class ActionBinding {
    /**
     * Either field may be null, so readers check each one.
     */
    @Nullable
    public PropRef prop;

    @Nullable
    public NativePropRef nativeProp;
}
