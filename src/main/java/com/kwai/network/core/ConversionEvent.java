package com.kwai.network.core;

/**
 * A conversion (click-through) event: the landing page url and the deeplink to try first.
 * Fields: 1 url, 2 deeplink.
 */
public class ConversionEvent extends FieldMessage {
    public String url;
    public String deeplink;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            // Tags 10 and 18 are fields 1 and 2 as strings. A field that is absent stays null.
            case 10:
                url = input.readString();
                return true;
            case 18:
                deeplink = input.readString();
                return true;
            default:
                return false;
        }
    }
}
