/*
 * Protobuf message with one string-to-string map field. mergeFrom reads tags until a zero tag,
 * merges every field-1 entry into parameters and skips all other fields.
 */
package com.kwai.network.core;

import java.util.Map;

public final class StringMapMessage extends ProtoMessage {
    public Map<String, String> parameters;

    public StringMapMessage clear() {
        this.parameters = null;
        return this;
    }

    @Override
    public ProtoMessage mergeFrom(ProtoReader input) {
        ProtoDefaults.MapSupplier mapSupplier = ProtoDefaults.mapDefault;
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // tag 10: field 1, length-delimited map entry
            if (tag != 10) {
                // If a field cannot be skipped, parsing stops and the message keeps what it has
                // already read.
                if (!input.skipField(tag)) {
                    return this;
                }
            } else {
                // Entries are merged into the existing map. Inside each entry, tag 10 is the key
                // (field 1) and tag 18 is the value (field 2).
                this.parameters = ProtoMapCodec.readMap(input, this.parameters, mapSupplier, 9, 9, null, 10, 18);
            }
        }
    }

    public StringMapMessage() {
        clear();
    }
}
