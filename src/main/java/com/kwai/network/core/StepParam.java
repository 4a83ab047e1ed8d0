package com.kwai.network.core;

/**
 * Adds step to the numeric variable under key.
 * Fields: 1 key, 2 step.
 */
public class StepParam extends FieldMessage {
    public String key;
    public int step;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        // Tag 10 is field 1 as a length-delimited string. Tag 16 is field 2 as a varint.
        switch (tag) {
            case 10:
                key = input.readString();
                return true;
            case 16:
                step = input.readInt32();
                return true;
            default:
                return false;
        }
    }
}
