/*
 * Handles the outcome of sending a batch of error events: a failure appends the batch back onto
 * the shared ErrorReporter queue, and a success, while the queue is non-empty, sends the batch
 * from take(10) through a new task.
 */
package com.kwai.network.core;

import java.util.List;

public class EventFlushTask extends ReportTask {

    public final ErrorReporter owner;

    public final List pending;

    public EventFlushTask(ErrorReporter owner, String path, List pending) {
        super(path);
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public void onFailure(int statusCode, String message) {
        // put the unsent events back into the queue
        ReportQueue queue = ErrorReporter.queue;
        queue.items.addAll(pending);
    }

    @Override
    public void onSuccess() {
        ReportQueue queue = ErrorReporter.queue;
        if (queue.size() > 0) {
            List list = queue.take(10);
            new EventFlushTask(owner, ApiUrls.ERROR_LOG_URL, list).upload(list);
        }
    }

}
