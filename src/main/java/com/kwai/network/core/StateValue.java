package com.kwai.network.core;

/**
 * A value stored in the action context under its class.
 * Fields: 1 key, 2 value.
 */
public class StateValue extends FieldMessage {
    public int key;
    public String value;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            case 8:
                key = input.readInt32();
                return true;
            case 18:
                value = input.readString();
                return true;
            default:
                return false;
        }
    }
}
