/*
 * Reads an item trigger from protobuf wire data: readField takes each tag and fills condition and
 * actionKeys, and clear() resets both, so a new message has no condition and an empty key array.
 */
package com.kwai.network.core;

/** An item's trigger: field 1 the condition, field 2 the action keys (plain or packed). */
public final class ItemTriggerMessage extends FieldMessage {
    public PbItem condition;
    public int[] actionKeys;

    public ItemTriggerMessage() {
        clear();
    }

    public ItemTriggerMessage clear() {
        condition = null;
        actionKeys = new int[0];
        return this;
    }

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            case 10:
                // Tag 10 is field 1, length-delimited; a repeated field 1 merges into the
                // condition already read.
                condition = merge(input, condition != null ? condition : new PbItem());
                return true;
            // Tag 16 (field 2 as a varint) appends one key, and tag 18 (field 2 length-delimited)
            // appends a packed run.
            case 16:
            case 18:
                actionKeys = appendInts(input, actionKeys, tag == 18);
                return true;
            default:
                return false;
        }
    }
}
