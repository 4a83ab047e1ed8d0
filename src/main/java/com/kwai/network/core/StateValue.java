package com.kwai.network.core;

/**
 * A value stored in the action context under its class.
 */
public class StateValue {
    public int key;
    public String value;
}
