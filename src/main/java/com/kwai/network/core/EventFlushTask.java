package com.kwai.network.core;

import java.util.List;

public class EventFlushTask extends ReportRequest {

    public final EventReporter owner;

    public final List pending;

    public EventFlushTask(EventReporter owner, String path, List pending) {
        super(path);
        this.owner = owner;
        this.pending = pending;
    }

    /**
     * The batch is requeued whatever the status code or message.
     */
    @Override
    public void onFailure(int statusCode, String message) {
        // put the unsent events back into the queue
        EventQueue eventRecorder = EventReporter.eventQueue;
        eventRecorder.events.addAll(pending);
    }

    /**
     * After a success, the next batch of at most 10 queued events is sent. The queue thus drains
     * one request at a time until it is empty.
     */
    @Override
    public void onSuccess() {
        EventQueue eventRecorder = EventReporter.eventQueue;
        if (eventRecorder.size() > 0) {
            List list = eventRecorder.take(10);
            new EventFlushTask(owner, ApiUrls.ERROR_LOG_URL, list).send(list);
        }
    }

}
