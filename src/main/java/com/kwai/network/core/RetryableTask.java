package com.kwai.network.core;

/**
 * A task that may be run again after a failure, up to getRetryCount() times.
 */
public abstract class RetryableTask {
    public abstract int getRetryCount();
}
