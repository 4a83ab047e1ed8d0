package com.kwai.network.core;

/**
 * The link (URL or deeplink) to open.
 * Fields: 1 target.
 */
public class LinkParam extends FieldMessage {
    /**
     * Stays null when field 1 is absent; LinkAction treats null and "" alike.
     */
    public String target;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            // Field 1, length-delimited: 1 << 3 | 2.
            case 10:
                target = input.readString();
                return true;
            default:
                return false;
        }
    }
}
