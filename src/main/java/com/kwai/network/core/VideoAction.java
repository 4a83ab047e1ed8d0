/*
 * Host action whose parameters are a VideoParam; it adds nothing to HostAction.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

public class VideoAction extends HostAction<VideoParam> {

    public VideoAction(@NonNull ActionContext context, @NonNull VideoParam action) {
        super(context, action);
    }
}
