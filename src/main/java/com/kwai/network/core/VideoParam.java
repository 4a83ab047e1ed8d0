package com.kwai.network.core;

/**
 * A playback operation (play, pause, ...) on the video under viewKey, carried out by the host.
 * Fields: 1 viewKey, 2 operation.
 */
public class VideoParam extends FieldMessage {
    public int viewKey;
    public int operation;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            // Protobuf keys: 8 is field 1 as a varint ((1 << 3) | 0), and 16 is field 2 ((2 << 3)
            // | 0).
            case 8:
                viewKey = input.readInt32();
                return true;
            case 16:
                operation = input.readInt32();
                return true;
            // Other tags are not read here.
            default:
                return false;
        }
    }
}
