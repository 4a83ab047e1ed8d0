/*
 * Action that passes each ID in its parameters, in order, to the context's ID listener.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

public class IdListTask extends BaseAction<IdListParams> {


    public IdListTask(@NonNull ActionContext context, @NonNull IdListParams action) {
        super(context, action);
    }

    @Override
    public void release() {

    }

    @Override
    public boolean execute() {
        IdListener idListener = this.context.idListener;
        if (idListener == null) {
            // With no listener, nothing is delivered and execution reports failure.
            return false;
        }
        for (int i : this.action.ids) {
            idListener.onId(i);
        }
        return true;
    }
}
