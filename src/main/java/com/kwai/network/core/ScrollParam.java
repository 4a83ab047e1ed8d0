package com.kwai.network.core;

/**
 * Scrolls the container under viewKey to position; carried out by the host.
 * Fields: 1 viewKey, 2 position.
 */
public class ScrollParam extends FieldMessage {
    public int viewKey;
    public int position;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            // A protobuf tag is (field << 3) | wire type, so 8 is field 1 and 16 is field 2, both
            // varints.
            case 8:
                viewKey = input.readInt32();
                return true;
            case 16:
                position = input.readInt32();
                return true;
            default:
                return false;
        }
    }
}
