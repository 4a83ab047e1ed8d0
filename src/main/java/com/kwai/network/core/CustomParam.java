package com.kwai.network.core;

import java.util.Map;

/**
 * A host-defined action by name with its parameters.
 * Fields: 1 name, 2 params (map entries: 1 key, 2 value).
 */
public class CustomParam extends FieldMessage {
    public String name;
    public Map<String, String> params;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            case 10:
                name = input.readString();
                return true;
            case 18:
                // A map field arrives as one field-2 entry per key, so the current map is passed
                // in. 10 and 18 are the entry's key and value tags.
                params = ProtoMapCodec.readMap(input, params, ProtoDefaults.mapDefault, 9, 9, null, 10, 18);
                return true;
            default:
                return false;
        }
    }
}
