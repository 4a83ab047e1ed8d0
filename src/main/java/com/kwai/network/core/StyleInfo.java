package com.kwai.network.core;

/**
 * Decoration of a node (field 4 of NodeMessage): corner radius and border width in dp, border
 * colour as a hex string.
 */
public final class StyleInfo extends FieldMessage {
    public float cornerRadius;
    public float borderWidth;
    public String borderColor;

    public StyleInfo() {
        clear();
    }

    public StyleInfo clear() {
        cornerRadius = 0f;
        borderWidth = 0f;
        // After clear, borderColor is empty rather than null, so an unset colour reads as "".
        borderColor = "";
        return this;
    }

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        // Tags 13 and 21 are fields 1 and 2 as 32-bit floats. Tag 26 is field 3 as a
        // length-delimited string.
        switch (tag) {
            case 13:
                cornerRadius = input.readFloat();
                return true;
            case 21:
                borderWidth = input.readFloat();
                return true;
            case 26:
                borderColor = input.readString();
                return true;
            default:
                return false;
        }
    }
}
