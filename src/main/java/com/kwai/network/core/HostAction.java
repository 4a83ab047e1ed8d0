package com.kwai.network.core;

import androidx.annotation.NonNull;

/**
 * An action the host carries out: its parameters go to the context's dispatcher. False when no
 * dispatcher is set.
 */
public abstract class HostAction<T> extends BaseAction<T> {

    public HostAction(@NonNull ActionContext context, @NonNull T action) {
        super(context, action);
    }

    @Override
    public boolean execute() {
        Dispatcher dispatcher = context.dispatcher;
        if (dispatcher == null) {
            return false;
        }
        // The action object goes to the dispatcher as is. True only means it was handed over, not
        // that the host acted on it.
        dispatcher.dispatch(action);
        return true;
    }
}
