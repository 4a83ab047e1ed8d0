package com.kwai.network.core;

/**
 * The kind of an APM event, sent with it.
 */
public enum LogType {
    OTHER,
    /**
     * Sent by name(), so renaming a constant changes the value sent.
     */
    RIAID
}
