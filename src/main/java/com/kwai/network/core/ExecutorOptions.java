package com.kwai.network.core;

import java.util.concurrent.Executor;

/**
 * Executors and pool sizes for an ExecutorHolder. A "fixed" executor is never replaced after a
 * shutdown.
 */
public class ExecutorOptions {
    /**
     * When true, ioExecutor stays in place after a shutdown.
     */
    public boolean ioFixed;
    public boolean networkFixed;
    public int corePoolSize;
    public int maxPoolSize;
    public long keepAliveSeconds;
    public Executor ioExecutor;
    public Executor networkExecutor;
    public Executor diskExecutor;
}
