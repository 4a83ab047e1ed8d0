/*
 * An action whose execute only reports true and whose release has nothing to free.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

public class SimpleTask extends BaseAction<SimpleAction> {

    public SimpleTask(@NonNull ActionContext actionContext, @NonNull SimpleAction action) {
        super(actionContext, action);
    }

    @Override
    public boolean execute() {
        return true;
    }

    @Override
    public void release() {
    }

}
