/*
 * Holds a map from class to versioned entry; the given map is kept by reference, not copied.
 */
package com.kwai.network.core;

import java.util.Map;

/** Versioned entries keyed by class. */
public class TypeMap<Base> {
    public final Map<Class<? extends Base>, TypeEntry<? extends Base>> entries;

    public TypeMap(Map<Class<? extends Base>, TypeEntry<? extends Base>> entries) {
        this.entries = entries;
    }
}
