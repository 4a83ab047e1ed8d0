package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * Conditions combined by one operator (1 = any, 2 = all, 3 = not all) and the actions to run when
 * they hold.
 * Fields: 1 operator, 2 conditions, 3 actions.
 */
public class ConditionGroup extends FieldMessage {
    /**
     * 1 = any, 2 = all, 3 = not all.
     */
    public int operator;
    @Nullable
    public Condition[] conditions;
    @Nullable
    public ItemData[] actions;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            // Tag 8 is field 1 as a varint. Tags 18 and 26 are fields 2 and 3 as embedded
            // messages.
            case 8:
                operator = input.readInt32();
                return true;
            case 18:
                // Each repeated occurrence appends one element. An absent field leaves the array
                // null, not empty.
                conditions = append(input, conditions, new Condition());
                return true;
            case 26:
                actions = append(input, actions, new ItemData());
                return true;
            default:
                return false;
        }
    }
}
