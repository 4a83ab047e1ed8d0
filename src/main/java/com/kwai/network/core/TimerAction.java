/*
 * Schedules one shared Runnable on a main-looper Handler, and that Runnable fires the callbacks
 * for the param's trigger keys. execute() re-arms it after the param's delay and release() removes
 * it, so at most one run is pending per action.
 */
package com.kwai.network.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Fires the listed triggers on the main thread after the delay; release() cancels a pending run.
 */
public class TimerAction extends BaseAction<TimerParam> {
    @NonNull
    public final Map<Integer, ActionCallback> callbacks;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable fireTask = new Runnable() {
        @Override
        public void run() {
            DispatchAction.fire(callbacks, action.triggerKeys);
        }
    };

    public TimerAction(@NonNull ActionContext context, @NonNull Map<Integer, ActionCallback> callbacks,
            @NonNull TimerParam action) {
        super(context, action);
        this.callbacks = callbacks;
    }

    @Override
    public boolean execute() {
        // Removing first means a second execute() restarts the delay instead of firing twice.
        handler.removeCallbacks(fireTask);
        // Negative delays are clamped to 0; the result reports whether the Handler queued the
        // runnable.
        return handler.postDelayed(fireTask, Math.max(0, action.delayMs));
    }

    @Override
    public void release() {
        handler.removeCallbacks(fireTask);
    }
}
