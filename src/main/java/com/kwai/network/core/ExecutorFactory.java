/*
 * Builds image-task executors through Universal-Image-Loader and supplies a thread factory with
 * numbered names and a fixed priority.
 */
package com.kwai.network.core;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Image task executors, made by Universal-Image-Loader's DefaultConfigurationFactory.
 */
public final class ExecutorFactory {
    private ExecutorFactory() {
    }

    public static Executor createExecutor(int threadPoolSize, int threadPriority, TaskOrder order) {
        // The order's queueType selects the queue the library's executor is built with.
        return DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority, order.queueType);
    }

    /**
     * Names threads prefix + number and gives them the priority; they are not daemons.
     */
    public static class PriorityThreadFactory implements ThreadFactory {
        /**
         * Numbering starts at 1 and is per factory: with prefix "img-" the threads are img-1,
         * img-2 and so on, safe across concurrent calls.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final int priority;
        private final String prefix;

        public PriorityThreadFactory(int priority, String prefix) {
            this.priority = priority;
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, prefix + threadNumber.getAndIncrement());
            // A new thread inherits daemon status from its creator, so this clears it.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            // Thread.setPriority throws IllegalArgumentException outside 1..10 and is capped by
            // the thread group's maximum.
            t.setPriority(priority);
            return t;
        }
    }
}
