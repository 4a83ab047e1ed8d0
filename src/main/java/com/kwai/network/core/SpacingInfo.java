/*
 * Protobuf message of four float edges, set to 0 on construction and by clear.
 */
package com.kwai.network.core;

/** Four edges in dp: fields 1 to 4 are left, top, right and bottom as floats. */
public final class SpacingInfo extends FieldMessage {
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
    protected boolean readField(ProtoReader input, int tag) {
        // Each tag is the field number × 8 plus wire type 5 (32-bit), so 13, 21, 29 and 37 are
        // fields 1 to 4; an unknown tag returns false and every field keeps its value.
        switch (tag) {
            case 13:
                left = input.readFloat();
                return true;
            case 21:
                top = input.readFloat();
                return true;
            case 29:
                right = input.readFloat();
                return true;
            case 37:
                bottom = input.readFloat();
                return true;
            default:
                return false;
        }
    }
}
