package com.kwai.network.core;

/**
 * A named event for the host, and the keys of the triggers that listen to it.
 */
public class EventParam {
    public String name;
    public int[] triggerKeys;
}
