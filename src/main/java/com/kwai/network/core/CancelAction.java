/*
 * Host action for a CancelParam; the constructor only hands context and parameters to HostAction.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

public class CancelAction extends HostAction<CancelParam> {

    public CancelAction(@NonNull ActionContext context, @NonNull CancelParam action) {
        super(context, action);
    }
}
