package com.kwai.network.core;

/**
 * Outcome of an init run.
 */
public class InitResult {
    /**
     * Not final, so whoever holds the result can change it.
     */
    public boolean success;

    public InitResult(boolean success) {
        this.success = success;
    }
}
