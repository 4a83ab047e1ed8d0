package com.kwai.network.core;

/** Four edges in dp: fields 1 to 4 are left, top, right and bottom as floats. */
public final class SpacingInfo extends ProtoMessage {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public SpacingInfo() {
        clear();
    }

    public SpacingInfo clear() {
        left = 0f;
        top = 0f;
        right = 0f;
        bottom = 0f;
        return this;
    }

    @Override
    public ProtoMessage mergeFrom(ProtoReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 13:
                    left = input.readFloat();
                    break;
                case 21:
                    top = input.readFloat();
                    break;
                case 29:
                    right = input.readFloat();
                    break;
                case 37:
                    bottom = input.readFloat();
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
