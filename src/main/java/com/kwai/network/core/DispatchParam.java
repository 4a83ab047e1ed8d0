package com.kwai.network.core;

/**
 * Keys of the triggers to fire.
 */
public class DispatchParam {
    public int[] triggerKeys;
}
