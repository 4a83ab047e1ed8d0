/*
 * Runs an EventParam in two steps: it hands the event to the host dispatcher, then fires the
 * listed triggers.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Hands the event to the host's dispatcher, then fires the triggers listening to it.
 */
public class EventAction extends BaseAction<EventParam> {
    @NonNull
    public final Map<Integer, ActionCallback> callbacks;

    public EventAction(@NonNull ActionContext context, @NonNull Map<Integer, ActionCallback> callbacks,
            @NonNull EventParam action) {
        super(context, action);
        this.callbacks = callbacks;
    }

    @Override
    public boolean execute() {
        Dispatcher dispatcher = context.dispatcher;
        // A missing dispatcher only skips the host step; triggers still fire.
        if (dispatcher != null) {
            dispatcher.dispatch(action);
        }
        DispatchAction.fire(callbacks, action.triggerKeys);
        // True even when nothing was dispatched or fired, unlike DispatchAction, whose result says
        // whether any trigger fired.
        return true;
    }
}
