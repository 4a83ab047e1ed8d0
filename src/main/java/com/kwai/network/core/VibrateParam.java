package com.kwai.network.core;

/** A vibration of the device; the message has no fields. */
public class VibrateParam extends FieldMessage {

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        // No tag is read here, so every tag returns false.
        return false;
    }
}
