package com.kwai.network.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * String variables checked by string conditions.
 */
public class StringStore {
    public final Map<String, String> values = new HashMap<>();

    /**
     * Folds the condition into the running value: operator 1 ORs, any other ANDs.
     */
    public boolean evaluate(Map<String, String> values, int operator, boolean current, Condition condition) {
        StringCondition c = condition.stringCondition;
        // A condition without a string part counts as false. With TextUtils.equals, a missing
        // variable matches only a null value.
        boolean result = c != null && TextUtils.equals(values.get(c.key), c.value);
        return combine(operator, current, result);
    }

    static boolean combine(int operator, boolean current, boolean result) {
        // For example, with current false and result true, operator 1 gives true and any other
        // operator gives false.
        return operator == 1 ? current || result : current && result;
    }
}
