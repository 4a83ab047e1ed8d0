/*
 * Binds CustomParam to HostAction; the constructor only passes context and parameters up.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

public class CustomAction extends HostAction<CustomParam> {

    public CustomAction(@NonNull ActionContext context, @NonNull CustomParam action) {
        super(context, action);
    }
}
