package com.kwai.network.core;

/**
 * A node that resolves the rest of a dotted path itself and may accept writes.
 */
public interface JsonObjectAccess {

    Object resolve(String path);

    /**
     * A node that is not writable should not be handed to set.
     */
    boolean isWritable();

    /**
     * @param path the dotted path below the root, or null for the root itself
     */
    void set(String path, Object value);
}
