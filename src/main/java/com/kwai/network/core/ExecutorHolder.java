/*
 * Holds the io, network and disk executors taken from ExecutorOptions, together with state flags,
 * a lock object, a synchronized id-to-name map and per-key locks.
 */
package com.kwai.network.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class ExecutorHolder {

  public final AtomicBoolean initialized = new AtomicBoolean(false);

  public final AtomicBoolean released = new AtomicBoolean(false);

  public final AtomicBoolean paused = new AtomicBoolean(false);

  public final Object lock = new Object();

  public Executor ioExecutor;

  public Executor networkExecutor;

  public Executor diskExecutor;

  public final Map<Integer, String> idNameMap = Collections.synchronizedMap(new HashMap<>());

  /**
   * Keys are weakly held, so an entry can disappear once nothing else references its key string.
   */
  public final Map<String, ReentrantLock> lockByKey = new WeakHashMap<>();

  public final ExecutorOptions options;

  /**
   * Only the io and network executors are replaced, and only when their option is not fixed and
   * they are shut down; the new pool takes the options' core, max and keep-alive values. Both must
   * be ExecutorService instances for these casts.
   */
  public final void recreateShutdownExecutors() {
    if (!options.ioFixed && ((ExecutorService) ioExecutor).isShutdown()) {
      ioExecutor = AdExecutors
          .createExecutor(options.corePoolSize, options.maxPoolSize, options.keepAliveSeconds);
    }
    if (!options.networkFixed && ((ExecutorService) networkExecutor).isShutdown()) {
      networkExecutor = AdExecutors
          .createExecutor(options.corePoolSize, options.maxPoolSize, options.keepAliveSeconds);
    }
  }

  public ExecutorHolder(ExecutorOptions options) {
    this.options = options;
    ioExecutor = options.ioExecutor;
    networkExecutor = options.networkExecutor;
    diskExecutor = options.diskExecutor;
  }
}
