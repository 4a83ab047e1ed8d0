package com.kwai.network.core;

/**
 * Adds step to the numeric variable under key.
 */
public class StepParam {
    public String key;
    public int step;
}
