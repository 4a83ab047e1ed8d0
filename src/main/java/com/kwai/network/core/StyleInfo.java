package com.kwai.network.core;

/**
 * Decoration of a node (field 4 of NodeMessage): corner radius and border width in dp, border
 * colour as a hex string.
 */
public final class StyleInfo extends ProtoMessage {
    public float cornerRadius;
    public float borderWidth;
    public String borderColor;

    public StyleInfo() {
        clear();
    }

    public StyleInfo clear() {
        cornerRadius = 0f;
        borderWidth = 0f;
        borderColor = "";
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
                    cornerRadius = input.readFloat();
                    break;
                case 21:
                    borderWidth = input.readFloat();
                    break;
                case 26:
                    borderColor = input.readString();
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
