package com.kwai.network.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Items by type, checked by item conditions.
 */
public class ItemStore {
    public final Map<Integer, PbItem> items = new HashMap<>();

    /**
     * An item condition holds when an item of its type is stored; folded in as in StringStore.
     */
    public boolean evaluate(Map<Integer, PbItem> items, int operator, boolean current, Condition condition) {
        PbItem c = condition.itemCondition;
        // A condition without an item condition counts as false but is still folded in, so the
        // operator decides the outcome. The items argument is searched, not this store's own map.
        boolean result = c != null && items.get(c.type) != null;
        return StringStore.combine(operator, current, result);
    }
}
