package com.kwai.network.core;

import androidx.annotation.NonNull;

/**
 * Receives the trigger actions of clicks (code 0) and of media events (codes 3 to 7).
 */
public interface ClickListener {
    /**
     * Clicks come with the component context; media events come with the node holder.
     */
    void onClick(int code, @NonNull ComponentContext context, @NonNull TriggerActions actions);

    void onEvent(int code, @NonNull NodeHolder holder, @NonNull TriggerActions actions);
}
