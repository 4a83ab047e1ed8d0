package com.kwai.network.core;

/**
 * A named event for the host, and the keys of the triggers that listen to it.
 * Fields: 1 name, 2 triggerKeys.
 */
public class EventParam extends FieldMessage {
    public String name;
    public int[] triggerKeys;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            // Tag 10 is field 1 as a string.
            case 10:
                name = input.readString();
                return true;
            // 16 is field 2 sent plain and 18 is field 2 packed.
            case 16:
            case 18:
                triggerKeys = appendInts(input, triggerKeys, tag == 18);
                return true;
            default:
                return false;
        }
    }
}
