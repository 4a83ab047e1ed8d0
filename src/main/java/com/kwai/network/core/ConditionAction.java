/*
 * Evaluates a ConditionParam's conditions against the context's string and item stores, then fires
 * the callbacks listed in trueKeys or falseKeys and returns the outcome.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Checks its conditions the way a condition trigger checks a group, then fires trueKeys or
 * falseKeys. Returns the outcome.
 */
public class ConditionAction extends BaseAction<ConditionParam> {
    @NonNull
    public final Map<Integer, ActionCallback> callbacks;

    public ConditionAction(@NonNull ActionContext context, @NonNull Map<Integer, ActionCallback> callbacks,
            @NonNull ConditionParam action) {
        super(context, action);
        this.callbacks = callbacks;
    }

    @Override
    public boolean execute() {
        int operator = action.operator;
        // Operator 1 ("any") starts the fold at false; every other operator starts at true, so an
        // empty or null condition list gives false for 1 and true for 2.
        boolean value = operator != 1;
        if (action.conditions != null) {
            for (Condition condition : action.conditions) {
                if (condition.stringCondition != null) {
                    // Each condition goes to the store for its kind; a condition with neither part
                    // set leaves value unchanged.
                    value = context.stringStore.evaluate(context.stringStore.values, operator, value, condition);
                } else if (condition.itemCondition != null) {
                    value = context.itemStore.evaluate(context.itemStore.items, operator, value, condition);
                }
            }
        }
        // Operator 3 folds like "all" and is then negated: two true conditions give true, so the
        // result is false.
        if (operator == 3) {
            value = !value;
        }
        // Keys with no registered callback are skipped.
        DispatchAction.fire(callbacks, value ? action.trueKeys : action.falseKeys);
        return value;
    }
}
