/*
 * Resolves header values against the context's variables and dispatches the action with them. It
 * then puts back the unresolved headers, so the next execute resolves from the templates again.
 */
package com.kwai.network.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class HeaderMapProcessor extends BaseAction<HeaderMapAction> {
    public HeaderMapProcessor(@NonNull ActionContext actionContext, @NonNull HeaderMapAction headerMapAction) {
        super(actionContext, headerMapAction);
    }

    @Override
    public boolean execute() {
        Map<String, String> map = action.headers;
        // Keep the unresolved headers so they can be restored after dispatching
        HashMap original = map == null ? null : new HashMap(map);
        Map<String, String> headers = action.headers;
        // With no headers, nothing is dispatched and execute returns false.
        if (headers == null) {
            return false;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String resolved = Utils.resolveValue(this.context.variables, entry.getValue());
            // A value that resolves to empty or null keeps its unresolved text.
            if (!TextUtils.isEmpty(resolved)) {
                entry.setValue(resolved);
            }
        }
        this.context.dispatcher.dispatch(action);
        // An empty map is not restored, but it held nothing to change.
        if (original != null && original.size() > 0) {
            action.headers = original;
        }
        return true;
    }
}
