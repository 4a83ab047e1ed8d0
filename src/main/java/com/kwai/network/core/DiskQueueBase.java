package com.kwai.network.core;

import java.io.File;

/** Base of a queue kept on disk: its entries live in queueFolder, its index in indexFolder. */
public class DiskQueueBase {
    public final File queueFolder;
    public final File indexFolder;
    public final QueueListener listener;

    /**
     * The folders and the listener are fixed here for the queue's lifetime.
     */
    public DiskQueueBase(File queueFolder, File indexFolder, QueueListener listener) {
        this.queueFolder = queueFolder;
        this.indexFolder = indexFolder;
        this.listener = listener;
    }
}
