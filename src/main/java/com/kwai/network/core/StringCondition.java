package com.kwai.network.core;

/**
 * Holds when the variable under key equals value.
 */
public class StringCondition {
    public String key;
    public String value;
}
