/*
 * Disk queue passing its queue folder, index folder and listener to DiskQueueBase.
 */
package com.kwai.network.core;

import java.io.File;

public class FileQueue extends DiskQueueBase {
    public FileQueue(File queueFolder, File indexFolder, QueueListener listener) {
        super(queueFolder, indexFolder, listener);
    }
}
