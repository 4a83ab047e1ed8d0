package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * Configuration of a trigger: its type, its key and the action items it runs.
 * Fields: 1 type, 2 key, 3 items.
 */
public class TriggerSpec extends FieldMessage {
    public int type;
    public int key;
    @Nullable
    public ItemData[] items;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            // A tag is the field number times 8 plus the wire type: 8 and 16 are varints, 26 a
            // message.
            case 8:
                type = input.readInt32();
                return true;
            case 16:
                key = input.readInt32();
                return true;
            // Each tag 26 appends one item.
            case 26:
                items = append(input, items, new ItemData());
                return true;
            default:
                // False leaves an unknown tag to the caller.
                return false;
        }
    }
}
