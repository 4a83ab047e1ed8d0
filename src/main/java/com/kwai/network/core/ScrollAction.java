/*
 * Host action carrying a ScrollParam; the constructor only passes both arguments to HostAction.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

public class ScrollAction extends HostAction<ScrollParam> {

    public ScrollAction(@NonNull ActionContext context, @NonNull ScrollParam action) {
        super(context, action);
    }
}
