package com.kwai.network.core;

/**
 * A value stored in the action context under its own class; its fields are those of PropertyValue.
 */
public class StateValue extends PropertyValue {
}
