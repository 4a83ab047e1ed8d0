package com.kwai.network.core;

/**
 * Cancels what the host runs for the keys (animations, timers...).
 * Fields: 1 keys.
 */
public class CancelParam extends FieldMessage {
    public int[] keys;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            case 8:
            // Tag 8 is one varint key. Tag 10 is field 1 in packed, length-delimited form, flagged
            // by the last argument.
            case 10:
                keys = appendInts(input, keys, tag == 10);
                return true;
            default:
                return false;
        }
    }
}
