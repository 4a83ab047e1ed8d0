package com.kwai.network.core;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Adds the step to a numeric string variable; a missing or non-numeric value counts as 0.
 */
public class StepAction extends BaseAction<StepParam> {

    public StepAction(@NonNull ActionContext context, @NonNull StepParam action) {
        super(context, action);
    }

    @Override
    public boolean execute() {
        // Without a key, nothing is written and the action reports failure.
        if (action.key == null) {
            return false;
        }
        Map<String, String> values = context.stringStore.values;
        long current = 0;
        try {
            // Long.parseLong throws NumberFormatException for null as well, so a missing variable
            // also starts from 0.
            current = Long.parseLong(values.get(action.key));
        } catch (NumberFormatException e) {
            // starts from 0
        }
        // The sum is stored back as a decimal string; for example, "5" with step -2 becomes "3".
        values.put(action.key, String.valueOf(current + action.step));
        return true;
    }
}
