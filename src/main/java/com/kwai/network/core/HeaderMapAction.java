package com.kwai.network.core;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * A request action: the headers to send; values may refer to ${variables}.
 * Fields: 1 headers (map entries: 1 key, 2 value).
 */
public class HeaderMapAction extends FieldMessage {
    @Nullable
    public Map<String, String> headers;

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            case 10:
                // Tag 10 is field 1, length-delimited. The current map is passed in so that
                // entries read earlier are kept as more arrive.
                headers = ProtoMapCodec.readMap(input, headers, ProtoDefaults.mapDefault, 9, 9, null, 10, 18);
                return true;
            default:
                return false;
        }
    }
}
