package com.kwai.network.core;

/** Receives custom client events (APM and error logs) by key and value. */
public interface CustomLogger {
    /**
     * key names the event, and value carries its payload as text.
     */
    void logCustomEvent(String key, String value);
}
