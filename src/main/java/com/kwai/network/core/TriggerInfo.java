package com.kwai.network.core;

/** A trigger of an event: field 1 holds the action keys, plain or packed. */
public final class TriggerInfo extends ProtoMessage {
    public int[] actionKeys;

    public TriggerInfo() {
        clear();
    }

    public TriggerInfo clear() {
        actionKeys = new int[0];
        return this;
    }

    @Override
    public ProtoMessage mergeFrom(ProtoReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    actionKeys = appendInts(input, actionKeys, false);
                    break;
                case 10:
                    actionKeys = appendInts(input, actionKeys, true);
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /** Appends one int32, or all ints of a packed run, to values. */
    static int[] appendInts(ProtoReader input, int[] values, boolean packed) {
        int[] result = values == null ? new int[0] : values;
        if (!packed) {
            int[] grown = new int[result.length + 1];
            System.arraycopy(result, 0, grown, 0, result.length);
            grown[result.length] = input.readInt32();
            return grown;
        }
        int oldLimit = input.pushLimit(input.readRawVarint32());
        while (input.getBytesUntilLimit() > 0) {
            int[] grown = new int[result.length + 1];
            System.arraycopy(result, 0, grown, 0, result.length);
            grown[result.length] = input.readInt32();
            result = grown;
        }
        input.popLimit(oldLimit);
        return result;
    }
}
