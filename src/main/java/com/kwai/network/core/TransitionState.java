package com.kwai.network.core;

/**
 * State a transition keeps per key.
 */
public class TransitionState {
}
