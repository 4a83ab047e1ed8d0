package com.kwai.network.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of the network layer: a pool that sends requests, the main-thread handler, and the
 * callback executor that delivers results on the main thread.
 */
public final class NetworkExecutors {

    private static final AtomicInteger threadCount = new AtomicInteger();

    /**
     * Sends requests; up to 4 at once, idle threads end after 30 s.
     */
    public static final ExecutorService executor;

    static {
        // Core and max are both 4 and the queue is unbounded, so a fifth request waits in the
        // queue; none is rejected.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "ad-net-" + threadCount.incrementAndGet());
                // Daemon threads do not keep the process alive.
                t.setDaemon(true);
                return t;
            }
        });
        // Core threads also end after 30 s idle, so an idle pool holds no threads.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs each callback on the main thread: at once when already there, else posted.
     */
    public static final CallbackExecutor callbackExecutor = new CallbackExecutor() {
        @Override
        public void execute(Runnable command) {
            // On the main thread the callback runs before execute returns; from other threads it
            // runs later, in post order.
            if (isMainThread()) {
                command.run();
            } else {
                handler.post(command);
            }
        }
    };

    private NetworkExecutors() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
