/*
 * Names the two image-task queue orders; each carries the universal-image-loader
 * QueueProcessingType of the same name.
 */
package com.kwai.network.core;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Order in which queued image tasks run.
 */
public enum TaskOrder {
    FIFO(QueueProcessingType.FIFO),
    LIFO(QueueProcessingType.LIFO);

    public final QueueProcessingType queueType;

    TaskOrder(QueueProcessingType queueType) {
        this.queueType = queueType;
    }
}
