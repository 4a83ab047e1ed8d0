package com.kwai.network.core;

/**
 * Fires the triggers under triggerKeys after delayMs.
 */
public class TimerParam {
    public long delayMs;
    public int[] triggerKeys;
}
