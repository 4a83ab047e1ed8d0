package com.kwai.network.core;

/** Reporter of APM items; they wait in {@link #queue} and go to ApiUrls.APM_LOG_URL in batches. */
public class ApmReporter {
    /**
     * Static, so every ApmReporter and ApmReportTask shares this one queue.
     */
    public static final ReportQueue queue = new ReportQueue();

    public ApmReporter() {
    }
}
