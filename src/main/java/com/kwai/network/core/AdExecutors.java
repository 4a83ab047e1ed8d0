package com.kwai.network.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executors of the ad SDK: the image loader's task pools, a shared pool, and named pools.
 */
public final class AdExecutors {
    /** Pool for work that has no pool of its own. */
    public static final Executor sharedExecutor =
            Executors.newCachedThreadPool(new ExecutorFactory.PriorityThreadFactory(Thread.NORM_PRIORITY, "ad-shared-"));

    /**
     * volatile is required for the double-checked locking below, so no thread sees a half-built
     * executor.
     */
    private static volatile Executor imageTaskExecutor;
    private static volatile Executor cachedImageTaskExecutor;

    private AdExecutors() {
    }

    /** Loads images from the network: 3 threads, newest request first. */
    public static Executor imageTaskExecutor() {
        // The pool is created on first use. Only the first callers take the lock.
        if (imageTaskExecutor == null) {
            synchronized (AdExecutors.class) {
                if (imageTaskExecutor == null) {
                    // The priority is 5 - 2 = 3, so image work yields to normal-priority threads.
                    imageTaskExecutor = ExecutorFactory.createExecutor(3, Thread.NORM_PRIORITY - 2, TaskOrder.LIFO);
                }
            }
        }
        return imageTaskExecutor;
    }

    /** Loads images already in the disk cache: 3 threads, newest request first. */
    public static Executor cachedImageTaskExecutor() {
        if (cachedImageTaskExecutor == null) {
            synchronized (AdExecutors.class) {
                if (cachedImageTaskExecutor == null) {
                    // This is a separate pool, so loads from disk never wait behind network loads.
                    cachedImageTaskExecutor = ExecutorFactory.createExecutor(3, Thread.NORM_PRIORITY - 2, TaskOrder.LIFO);
                }
            }
        }
        return cachedImageTaskExecutor;
    }

    /**
     * A pool that grows as needed (idle threads end after 60 s), its threads named after name;
     * tasks it rejects go to policy.
     */
    public static Executor newExecutor(String name, RejectedExecutionHandler policy) {
        // Core is 0 and the queue is a SynchronousQueue, so nothing waits in a queue. A 65th
        // concurrent task is rejected and handed to policy.
        return new ThreadPoolExecutor(0, 64, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                new ExecutorFactory.PriorityThreadFactory(Thread.NORM_PRIORITY, name + "-"), policy);
    }

    /**
     * A pool of core to max threads; threads above core end after keepAliveSeconds idle, and
     * tasks wait in an unbounded queue.
     */
    public static java.util.concurrent.ExecutorService createExecutor(int core, int max, long keepAliveSeconds) {
        // Math.max avoids the IllegalArgumentException ThreadPoolExecutor throws when max is below
        // core.
        return new ThreadPoolExecutor(core, Math.max(core, max), keepAliveSeconds, TimeUnit.SECONDS,
                new java.util.concurrent.LinkedBlockingQueue<Runnable>(),
                new ExecutorFactory.PriorityThreadFactory(Thread.NORM_PRIORITY, "ad-pool-"));
    }

    /** Runs a rejected task on the shared pool unless the rejecting pool is shut down. */
    public static class DefaultPolicy implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // A task rejected by a shut-down pool is dropped silently. The shared cached pool has
            // no thread limit.
            if (!executor.isShutdown()) {
                sharedExecutor.execute(r);
            }
        }
    }
}
