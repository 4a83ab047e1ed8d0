package com.kwai.network.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Fires the triggers whose keys the parameters list.
 */
public class DispatchAction extends BaseAction<DispatchParam> {
    @NonNull
    public final Map<Integer, ActionCallback> callbacks;

    public DispatchAction(@NonNull ActionContext context, @NonNull Map<Integer, ActionCallback> callbacks,
            @NonNull DispatchParam action) {
        super(context, action);
        this.callbacks = callbacks;
    }

    @Override
    public boolean execute() {
        // The result only tells whether some key matched a registered callback.
        return fire(callbacks, action.triggerKeys);
    }

    /**
     * Fires each known key in order; true when at least one was fired. Unknown keys are skipped.
     */
    static boolean fire(@NonNull Map<Integer, ActionCallback> callbacks, @Nullable int[] keys) {
        boolean fired = false;
        if (keys != null) {
            // A duplicated key fires its callback once per occurrence. An exception from a
            // callback stops the remaining keys.
            for (int key : keys) {
                ActionCallback callback = callbacks.get(key);
                if (callback != null) {
                    callback.onTriggered();
                    fired = true;
                }
            }
        }
        return fired;
    }
}
