package com.kwai.network.core;

/**
 * Protobuf sub-message whose fields no code reads; its fields are skipped when read.
 */
public final class ExtraConfigInfo extends ProtoMessage {

    public ExtraConfigInfo() {
        clear();
    }

    public ExtraConfigInfo clear() {
        return this;
    }

    @Override
    public ProtoMessage mergeFrom(ProtoReader input) {
        while (true) {
            int tag = input.readTag();
            // Skips every field until tag 0 or an unskippable field.
            if (tag == 0 || !input.skipField(tag)) {
                return this;
            }
        }
    }
}
