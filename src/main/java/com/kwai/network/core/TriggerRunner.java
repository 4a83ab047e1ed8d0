package com.kwai.network.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The page's listener for node clicks and video events: fires the triggers whose keys the node's
 * trigger actions list (as a DispatchAction does). Triggers are kept by key and built on the
 * page's action context.
 */
public class TriggerRunner implements ClickListener {
    public final ActionContext context = new ActionContext();

    /**
     * Filled by the page, keyed by trigger key. Clicks and events look up the same map.
     */
    public final Map<Integer, ActionCallback> triggers = new HashMap<>();

    @Override
    public void onClick(int code, ComponentContext at, TriggerActions actions) {
        // The code and position do not choose what fires; only the listed keys do.
        DispatchAction.fire(triggers, actions.actionKeys);
    }

    @Override
    public void onEvent(int code, NodeHolder holder, TriggerActions actions) {
        // Events fire the same way as clicks, from the listed keys alone.
        DispatchAction.fire(triggers, actions.actionKeys);
    }
}
