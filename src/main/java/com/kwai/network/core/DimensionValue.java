package com.kwai.network.core;

/**
 * One size in a node message: field 1 the SizeValue mode, field 2 the value (dp for a fixed size,
 * 0..100 for a percent).
 */
public final class DimensionValue extends FieldMessage {
    public int type;
    public float value;

    public DimensionValue() {
        clear();
    }

    public DimensionValue clear() {
        type = 0;
        value = 0f;
        return this;
    }

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            // Tag 8 is field 1 as a varint.
            case 8:
                type = input.readInt32();
                return true;
            // Tag 21 is field 2 in wire type 5: a fixed 32-bit float, not a varint.
            case 21:
                value = input.readFloat();
                return true;
            default:
                return false;
        }
    }
}
