package com.kwai.network.core;

/**
 * Cancels what the host runs for the keys (animations, timers...).
 */
public class CancelParam {
    public int[] keys;
}
