/*
 * Reads the timer's delay as an int64 (tag 8). It also reads the trigger keys as a repeated int
 * field, accepted both unpacked (tag 16, varint) and packed (tag 18, length-delimited), which
 * appendInts merges into one array.
 */
package com.kwai.network.core;

/**
 * Fires the triggers under triggerKeys after delayMs.
 * Fields: 1 delayMs, 2 triggerKeys.
 */
public class TimerParam extends FieldMessage {
    public long delayMs;
    public int[] triggerKeys;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            case 8:
                delayMs = input.readInt64();
                return true;
            case 16:
            case 18:
                triggerKeys = appendInts(input, triggerKeys, tag == 18);
                return true;
            default:
                return false;
        }
    }
}
