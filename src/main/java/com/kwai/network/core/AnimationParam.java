package com.kwai.network.core;

/**
 * An animation of the view under viewKey, carried out by the host.
 * Fields: 1 viewKey, 2 animationType.
 */
public class AnimationParam extends FieldMessage {
    public int viewKey;
    public int animationType;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            // Tag 8 is field 1 as a varint ((1 << 3) | 0); 16 is field 2. Other tags return false.
            case 8:
                viewKey = input.readInt32();
                return true;
            case 16:
                animationType = input.readInt32();
                return true;
            default:
                return false;
        }
    }
}
