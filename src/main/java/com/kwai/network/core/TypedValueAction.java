/*
 * Action that stores its value in the context's typedValues map under its Class, replacing any
 * earlier value of that type, and always reports success.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

public class TypedValueAction<T> extends BaseAction<T> {
    @NonNull
    public final Class<T> type;

    public TypedValueAction(@NonNull ActionContext actionContext, @NonNull Class<T> type, @NonNull T value) {
        super(actionContext, value);
        this.type = type;
    }

    @Override
    public boolean execute() {
        this.context.typedValues.put(this.type, this.action);
        return true;
    }
}
