/*
 * Holds a TypeMap built over the given backing map and writes entries to it only by version order.
 */
package com.kwai.network.core;

import java.util.Map;

public class TypeRegistry<Base> {
    public final TypeMap<Base> map;

    public TypeRegistry(Map<Class<? extends Base>, TypeEntry<? extends Base>> backingMap) {
        this.map = new TypeMap<>(backingMap);
    }

    // 仅当已有条目的版本不高于新条目时写入, 返回是否替换了已有条目
    public boolean putIfNewer(Class<? extends Base> key, TypeEntry<? extends Base> value) {
        TypeMap<Base> typeMap = this.map;
        if (value == null) {
            return false;
        } else {
            TypeEntry<? extends Base> existing = typeMap.entries.get(key);
            // A first insert writes but returns false, because put returns null. Example: existing
            // version 3 with new version 3 replaces it and returns true; new version 2 writes
            // nothing and returns false.
            return (existing == null || existing.version <= value.version)
                    && typeMap.entries.put(key, value) != null;
        }
    }
}
