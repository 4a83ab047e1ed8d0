/*
 * Holds one condition read from protobuf. Field 1 (tag 10) is a StringCondition and field 2 (tag
 * 18) is a PbItem, both length-delimited sub-messages.
 */
package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * One condition: either a string condition or an item condition.
 * Fields: 1 stringCondition, 2 itemCondition.
 */
public class Condition extends FieldMessage {
    @Nullable
    public StringCondition stringCondition;
    @Nullable
    public PbItem itemCondition;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            case 10:
                // Passing the existing sub-message to merge lets a repeated field merge into it; a
                // new one is made only on first sight.
                stringCondition = merge(input, stringCondition != null ? stringCondition : new StringCondition());
                return true;
            case 18:
                itemCondition = merge(input, itemCondition != null ? itemCondition : new PbItem());
                return true;
            default:
                return false;
        }
    }
}
