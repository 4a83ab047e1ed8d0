package com.kwai.network.core;

/** Parameters of IdListTask: the ids handed to the context's IdListener, in order. */
public class IdListParams {
    /**
     * Unset means null, not an empty array.
     */
    public int[] ids;
}
