package com.kwai.network.core;

/** A trigger of an event: field 1 holds the action keys, plain or packed. */
public final class TriggerInfo extends FieldMessage {
    public int[] actionKeys;

    public TriggerInfo() {
        // Starts with an empty array rather than null.
        clear();
    }

    public TriggerInfo clear() {
        actionKeys = new int[0];
        return this;
    }

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            case 8:
            // Tag 8 carries one varint and tag 10 a packed run; both append to the keys.
            case 10:
                actionKeys = appendInts(input, actionKeys, tag == 10);
                return true;
            default:
                return false;
        }
    }
}
