/*
 * Reads a node's size and placement from protobuf fields. Each tag is the field number shifted
 * left three bits plus the wire type. So 8 and 16 are varints of fields 1 and 2, and 45 and 53 are
 * 32-bit floats of fields 5 and 6. The rest are length-delimited sub-messages of fields 3, 4 and 7
 * to 10. clear resets every field, so a null sub-message means that field was not sent.
 */
package com.kwai.network.core;

/**
 * Size and placement of a node (field 3 of NodeMessage). Sizes are in dp; a missing maximum means
 * unbounded.
 */
public final class BoundsInfo extends FieldMessage {
    public int verticalMode;
    public int horizontalMode;
    public DimensionValue width;
    public DimensionValue height;
    public float minWidth;
    public float minHeight;
    public DimensionValue maxWidth;
    public DimensionValue maxHeight;
    public SpacingInfo padding;
    public SpacingInfo margin;

    public BoundsInfo() {
        clear();
    }

    public BoundsInfo clear() {
        verticalMode = 0;
        horizontalMode = 0;
        width = null;
        height = null;
        minWidth = 0f;
        minHeight = 0f;
        maxWidth = null;
        maxHeight = null;
        padding = null;
        margin = null;
        return this;
    }

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            case 8:
                verticalMode = input.readInt32();
                return true;
            case 16:
                horizontalMode = input.readInt32();
                return true;
            case 26:
                // An existing DimensionValue is reused, so a repeated occurrence of the field is
                // merged into it rather than replacing it.
                width = merge(input, width != null ? width : new DimensionValue());
                return true;
            case 34:
                height = merge(input, height != null ? height : new DimensionValue());
                return true;
            // Tag 45 is field 5 with wire type 5, so the value is read as a fixed 32-bit float,
            // not a varint.
            case 45:
                minWidth = input.readFloat();
                return true;
            case 53:
                minHeight = input.readFloat();
                return true;
            case 58:
                maxWidth = merge(input, maxWidth != null ? maxWidth : new DimensionValue());
                return true;
            case 66:
                maxHeight = merge(input, maxHeight != null ? maxHeight : new DimensionValue());
                return true;
            case 74:
                // Padding and margin follow the same reuse-then-merge rule as the dimension
                // fields.
                padding = merge(input, padding != null ? padding : new SpacingInfo());
                return true;
            case 82:
                margin = merge(input, margin != null ? margin : new SpacingInfo());
                return true;
            default:
                // Returning false reports the tag as not belonging to this message.
                return false;
        }
    }
}
