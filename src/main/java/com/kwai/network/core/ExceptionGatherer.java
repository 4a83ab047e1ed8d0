package com.kwai.network.core;

/**
 * Collects exceptions during init; report() sends what was gathered. Registered with
 * ServiceManager under this type.
 */
public interface ExceptionGatherer {
    /**
     * Callers find it through ServiceManager with this interface type as the key.
     */
    void report();
}
