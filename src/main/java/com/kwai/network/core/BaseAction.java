package com.kwai.network.core;

import androidx.annotation.NonNull;

/**
 * Base of the actions: holds the shared action context and the action's own parameters.
 * Subclasses implement execute() and override release() when they hold something to free.
 */
public abstract class BaseAction<T> implements ActionBase {
    @NonNull
    public final ActionContext context;

    @NonNull
    public final T action;

    public BaseAction(@NonNull ActionContext context, @NonNull T action) {
        this.context = context;
        this.action = action;
    }

    @Override
    public abstract boolean execute();

    /**
     * The base holds nothing, so this frees nothing and is harmless to call more than once.
     */
    @Override
    public void release() {
    }
}
