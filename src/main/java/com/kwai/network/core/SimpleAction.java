package com.kwai.network.core;

/**
 * Parameters of an action that does nothing.
 */
public class SimpleAction {
}
