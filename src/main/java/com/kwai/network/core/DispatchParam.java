/*
 * Decodes the key list DispatchAction fires.
 */
package com.kwai.network.core;

/**
 * Keys of the triggers to fire.
 * Fields: 1 triggerKeys.
 */
public class DispatchParam extends FieldMessage {
    public int[] triggerKeys;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            // Tag 8 carries one varint and tag 10 a packed run; both append, so keys from repeated
            // fields accumulate in arrival order.
            case 8:
            case 10:
                triggerKeys = appendInts(input, triggerKeys, tag == 10);
                return true;
            default:
                return false;
        }
    }
}
