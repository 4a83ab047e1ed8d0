package com.kwai.network.core;

/**
 * When a host type was switched to a backup host, and whether a rollback is running.
 */
public class HostSwitchRecord {
    private final long timestamp;

    /**
     * Volatile makes a change visible across threads without locking. It is not an atomic
     * check-and-set.
     */
    public volatile boolean switching;

    public HostSwitchRecord(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
