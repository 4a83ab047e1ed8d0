package com.kwai.network.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A function a script or action evaluates: holds the action context and the function's model.
 */
public abstract class BaseFunction {
    @NonNull
    public final ActionContext context;

    @NonNull
    public final Object data;

    public BaseFunction(@NonNull ActionContext context, @NonNull Object data) {
        this.context = context;
        this.data = data;
    }

    /**
     * The result may be null. data is an Object, so reading the model needs a cast to its type.
     */
    @Nullable
    public abstract Object evaluate();
}
