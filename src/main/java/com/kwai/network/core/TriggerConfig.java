package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * Configuration of a condition trigger: the groups are checked in order.
 * Fields: those of TriggerSpec, and 4 conditionGroups.
 */
public class TriggerConfig extends TriggerSpec {
    @Nullable
    public ConditionGroup[] conditionGroups;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        // Tag 34 is field 4 as a length-delimited message. Each occurrence appends one group.
        if (tag == 34) {
            conditionGroups = append(input, conditionGroups, new ConditionGroup());
            return true;
        }
        // Fields 1 to 3 are read by TriggerSpec.
        return super.readField(input, tag);
    }
}
