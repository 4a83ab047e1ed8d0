/*
 * Host action for an AnimationParam; the constructor only hands context and parameters to
 * HostAction.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

public class AnimationAction extends HostAction<AnimationParam> {

    public AnimationAction(@NonNull ActionContext context, @NonNull AnimationParam action) {
        super(context, action);
    }
}
