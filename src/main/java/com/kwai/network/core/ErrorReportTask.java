package com.kwai.network.core;

import java.util.List;

/**
 * Sends one error item. If it fails, the item waits in ErrorReporter.queue; after a success, the
 * waiting items are sent ten at a time (EventFlushTask).
 */
public class ErrorReportTask extends ReportTask {

    public final ErrorReporter owner;

    public final ReportItem item;

    public ErrorReportTask(ErrorReporter owner, String path, ReportItem item) {
        super(path);
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onFailure(int statusCode, String message) {
        // The queue is static, so failures from every reporter wait together.
        ErrorReporter.queue.items.add(item);
    }

    @Override
    public void onSuccess() {
        ReportQueue queue = ErrorReporter.queue;
        // One success sends at most one batch of ten. Any items left wait for the next success.
        if (queue.size() > 0) {
            List list = queue.take(10);
            new EventFlushTask(owner, ApiUrls.ERROR_LOG_URL, list).upload(list);
        }
    }
}
