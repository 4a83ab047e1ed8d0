package com.kwai.network.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A value the host app supplies: the action context variable named by the id.
 */
public class NativeValueBinding extends ValueBinding<String> {
    @NonNull
    public final ActionContext host;
    @NonNull
    public final NativePropRef prop;

    public NativeValueBinding(@NonNull ActionContext host, @NonNull NativePropRef prop) {
        this.host = host;
        this.prop = prop;
    }

    @Nullable
    @Override
    public String getValue() {
        // Read on every call, so a later change to the variable shows up; id 12 reads key "12".
        return host.variables.get(String.valueOf(prop.id));
    }
}
