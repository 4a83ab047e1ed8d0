/*
 * Reads one protobuf map entry, a length-delimited message holding a key field and a value field,
 * and stores the pair into a map, with per-type defaults for absent fields. readMap narrows the
 * reader to the entry's length, reads tags until the entry ends, then restores the outer limit
 * before putting the pair.
 */
package com.kwai.network.core;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public final class ProtoMapCodec {

    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final Object LOCK;

    static {
        Charset.forName("ISO-8859-1");
        LOCK = new Object();
    }

    public static final <K, V> Map<K, V> readMap(ProtoReader input, Map<K, V> map,
                                                 ProtoDefaults.MapSupplier mapSupplier,
                                                 int keyType, int valueType, V value,
                                                 int keyTag, int valueTag) {
        // pushLimit returns the outer limit, kept here and restored after the entry so later reads
        // see the rest of the stream.
        int limit = input.pushLimit(input.readRawVarint32());
        K key = null;
        while (true) {
            int tag = input.readTag();
            // A zero tag ends the entry.
            if (tag == 0) {
                break;
            }
            if (tag == keyTag) {
                // A repeated key tag or primitive value tag replaces the earlier read, so the last
                // wins; a message value is merged into again instead.
                key = (K) input.readPrimitiveField(keyType);
            } else if (tag == valueTag) {
                // type 11 is an embedded message, merged into the given value
                if (valueType != 11) {
                    value = (V) input.readPrimitiveField(valueType);
                } else {
                    input.readMessage((ProtoMessage) value);
                }
            } else { // some data that we don't know about
                // If skipField reports false, reading stops here.
                if (!input.skipField(tag)) {
                    break;
                }
            }
        }
        input.checkLastTagWas(0);
        input.currentLimit = limit;
        input.recomputeBufferSizeAfterLimit();
        // A null map is replaced by a new HashMap, which is what gets returned.
        if (map == null) {
            map = new HashMap<>();
        }
        // Absent fields get their type's default, e.g. with keyType 9 and no key tag the key
        // becomes the empty string.
        if (key == null) {
            key = (K) defaultValue(keyType);
        }
        if (value == null) {
            value = (V) defaultValue(valueType);
        }
        map.put(key, value);
        return map;
    }

    public static Object defaultValue(int type) {
        switch (type) {
            case 8:
                return Boolean.FALSE;
            case 12:
                return ProtoUtil.EMPTY_BYTES;
            case 9:
                return "";
            case 2:
                return Float.valueOf(0);
            case 1:
                return Double.valueOf(0);
            case 5:
            case 13:
            case 14:
            case 17:
            case 7:
            case 15:
                return Integer.valueOf(0);
            case 6:
            case 16:
            case 3:
            case 4:
            case 18:
                return Long.valueOf(0);
        }

        // Any type not listed, 11 included, throws here, so a message-typed value must be passed
        // in non-null.
        throw new IllegalArgumentException("Type: " + type + " is not a primitive type.");
    }

}
