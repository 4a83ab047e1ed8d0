/*
 * Keeps a running long total, starting at zero, that increment adds to and getCount reads.
 */
package com.kwai.network.core;

public class ByteCounter implements CountTracker {

    public long count = 0;

    public ByteCounter() {
    }

    @Override
    public long getCount() {
        return this.count;
    }

    @Override
    public void increment(long sum) {
        count += sum;
    }
}
