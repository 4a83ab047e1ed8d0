/*
 * Host action for an AttributeParam; the constructor only hands context and parameters to
 * HostAction.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

public class AttributeAction extends HostAction<AttributeParam> {

    public AttributeAction(@NonNull ActionContext context, @NonNull AttributeParam action) {
        super(context, action);
    }
}
