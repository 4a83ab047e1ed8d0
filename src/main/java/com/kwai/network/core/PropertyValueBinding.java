package com.kwai.network.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * The value of a property: the PropertyValue last stored in the action context, when its key is
 * this property's id.
 */
public class PropertyValueBinding extends ValueBinding<String> {
    @NonNull
    public final ActionContext host;
    @NonNull
    public final PropRef prop;
    @NonNull
    public final Map<Integer, ValueHandler> handlers;

    public PropertyValueBinding(@NonNull ActionContext host, @NonNull PropRef prop,
                                @NonNull Map<Integer, ValueHandler> handlers) {
        this.host = host;
        this.prop = prop;
        this.handlers = handlers;
    }

    @Nullable
    @Override
    public String getValue() {
        // The context holds one PropertyValue per class, so a value stored for another property id
        // gives null here.
        Object stored = host.typedValues.get(PropertyValue.class);
        if (stored instanceof PropertyValue && ((PropertyValue) stored).key == prop.id) {
            return ((PropertyValue) stored).value;
        }
        return null;
    }
}
