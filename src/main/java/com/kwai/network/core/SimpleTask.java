package com.kwai.network.core;

import androidx.annotation.NonNull;

public class SimpleTask extends ActionBase2<SimpleAction> {

    public SimpleTask(@NonNull ActionContext actionContext, @NonNull SimpleAction action) {
        super(actionContext, action);
    }

    /**
     * Always executable, and executing does nothing.
     */
    @Override
    public boolean execute() {
        return true;
    }

    @Override
    public void release() {
    }

}
