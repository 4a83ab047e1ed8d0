/*
 * Contract for a long total, read by getCount and raised by increment.
 */
package com.kwai.network.core;

/** Running total. */
public interface CountTracker {
    long getCount();

    void increment(long sum);
}
