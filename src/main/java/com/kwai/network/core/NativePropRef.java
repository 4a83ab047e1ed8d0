package com.kwai.network.core;

/**
 * Refers to a value the host app supplies, by id.
 */
public class NativePropRef {
    /**
     * Looked up by its decimal text, so id 7 reads variable "7".
     */
    public int id;
}
