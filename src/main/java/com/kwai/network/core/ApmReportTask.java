package com.kwai.network.core;

import java.util.List;

/** Sends a batch of APM items; a batch that fails goes back into ApmReporter.queue. */
public class ApmReportTask extends ReportTask {

    public final ApmReporter owner;

    public final List pending;

    public ApmReportTask(ApmReporter owner, String path, List pending) {
        super(path);
        this.owner = owner;
        this.pending = pending;
    }

    /**
     * Puts the whole failed batch back on the static queue, so its items wait there again.
     */
    @Override
    public void onFailure(int statusCode, String message) {
        ApmReporter.queue.items.addAll(pending);
    }
}
