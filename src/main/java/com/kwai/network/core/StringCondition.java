package com.kwai.network.core;

/**
 * Holds when the variable under key equals value.
 * Fields: 1 key, 2 value.
 */
public class StringCondition extends FieldMessage {
    public String key;
    public String value;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        // Tags 10 and 18 are fields 1 and 2, both length-delimited strings.
        switch (tag) {
            case 10:
                key = input.readString();
                return true;
            case 18:
                value = input.readString();
                return true;
            default:
                return false;
        }
    }
}
