package com.kwai.network.core;

import java.util.HashMap;
import java.util.Map;

/** Defaults for the protobuf map fields. */
public final class ProtoDefaults {

    /** Makes the map that a map field is read into. */
    public interface MapSupplier {
        <K, V> Map<K, V> forMap(Map<K, V> oldMap);
    }

    /** Keeps an existing map, or makes a HashMap. */
    public static final MapSupplier mapDefault = new MapSupplier() {
        @Override
        public <K, V> Map<K, V> forMap(Map<K, V> oldMap) {
            // A null map is replaced; an existing map is returned itself, so read entries are
            // merged into it.
            if (oldMap == null) {
                return new HashMap<>();
            }
            return oldMap;
        }
    };

    private ProtoDefaults() {
    }
}
