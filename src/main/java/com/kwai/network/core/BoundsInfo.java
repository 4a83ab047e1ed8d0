package com.kwai.network.core;

/**
 * Size and placement of a node (field 3 of NodeMessage). Sizes are in dp; a missing maximum means
 * unbounded.
 */
public final class BoundsInfo extends ProtoMessage {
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
    public ProtoMessage mergeFrom(ProtoReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    verticalMode = input.readInt32();
                    break;
                case 16:
                    horizontalMode = input.readInt32();
                    break;
                case 26:
                    if (width == null) {
                        width = new DimensionValue();
                    }
                    input.readMessage(width);
                    break;
                case 34:
                    if (height == null) {
                        height = new DimensionValue();
                    }
                    input.readMessage(height);
                    break;
                case 45:
                    minWidth = input.readFloat();
                    break;
                case 53:
                    minHeight = input.readFloat();
                    break;
                case 58:
                    if (maxWidth == null) {
                        maxWidth = new DimensionValue();
                    }
                    input.readMessage(maxWidth);
                    break;
                case 66:
                    if (maxHeight == null) {
                        maxHeight = new DimensionValue();
                    }
                    input.readMessage(maxHeight);
                    break;
                case 74:
                    if (padding == null) {
                        padding = new SpacingInfo();
                    }
                    input.readMessage(padding);
                    break;
                case 82:
                    if (margin == null) {
                        margin = new SpacingInfo();
                    }
                    input.readMessage(margin);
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
