/*
 * Maps numeric ids to value bindings built from action bindings and passes bound values to per-id
 * handlers. The constructor builds the bindings once; onId pairs the binding and handler stored
 * under the same id, and getStringValue reads a binding's current value as text.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class IdListener {

    @NonNull
    public final ActionContext host;

    @NonNull
    public final Map<Integer, ValueHandler> handlers;

    @NonNull
    public final Map<Integer, ValueBinding<?>> bindings = new HashMap<>();

    public IdListener(@NonNull ActionContext actionContext,
                      @NonNull ActionBinding[] actions,
                      @NonNull Map<Integer, ValueHandler> handlers) {
        this.host = actionContext;
        this.handlers = handlers;
        bindProperties(actions);
    }

    /**
     * For each action, prop wins over nativeProp; an action with neither adds nothing, and a later
     * action with the same id replaces the earlier binding.
     */
    public final void bindProperties(@Nullable ActionBinding[] actions) {
        if (actions == null) {
            return;
        }
        for (ActionBinding action : actions) {
            if (action.prop != null) {
                PropRef prop = action.prop;
                // Property bindings also get the handler map, while native bindings are built from
                // the host and reference alone.
                bindings.put(prop.id, new PropertyValueBinding(host, action.prop, handlers));
                continue;
            }
            if (action.nativeProp != null) {
                NativePropRef nProp = action.nativeProp;
                bindings.put(nProp.id, new NativeValueBinding(host, action.nativeProp));
                continue;
            }
        }
    }

    /**
     * Hands the value bound to id to that id's handler; an id without a binding or a handler is
     * ignored.
     */
    public void onId(int id) {
        ValueBinding<?> binding = bindings.get(id);
        ValueHandler handler = handlers.get(id);
        if (binding != null && handler != null) {
            handler.handle(id, binding.getValue());
        }
    }

    @Nullable
    public String getStringValue(int key) {
        // An unknown key and a binding whose value is null both return null, so the two cases look
        // the same to callers.
        if (bindings.containsKey(key)) {
            Object value = bindings.get(key).getValue();
            if (value != null) {
                return value.toString();
            }
            return null;
        } else {
            return null;
        }
    }

}
