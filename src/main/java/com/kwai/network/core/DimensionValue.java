package com.kwai.network.core;

/**
 * One size in a node message: field 1 the SizeValue mode, field 2 the value (dp for a fixed size,
 * 0..100 for a percent).
 */
public final class DimensionValue extends ProtoMessage {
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
    public ProtoMessage mergeFrom(ProtoReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    type = input.readInt32();
                    break;
                case 21:
                    value = input.readFloat();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
