package com.kwai.network.core;

/**
 * Reporter of error items; they go to ApiUrls.ERROR_LOG_URL. Items whose upload failed wait in
 * {@link #queue} until a later upload succeeds.
 */
public class ErrorReporter {
    /**
     * Shared by all ErrorReporter instances.
     */
    public static final ReportQueue queue = new ReportQueue();

    public ErrorReporter() {
    }
}
