/*
 * Retryable task whose retry count is fixed at 10.
 */
package com.kwai.network.core;

public class RetryableTaskImpl extends RetryableTask {

    @Override
    public int getRetryCount() {
        return 10;
    }
}
