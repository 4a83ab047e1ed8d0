/*
 * Keeps a label per executor.
 */
package com.kwai.network.core;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

/**
 * Names executors by what uses them.
 */
public final class ExecutorTags {
    /**
     * Weak keys let a tagged executor be collected; the synchronized wrapper allows tagging from
     * several threads.
     */
    private static final Map<Executor, String> tags = Collections.synchronizedMap(new WeakHashMap<Executor, String>());

    private ExecutorTags() {
    }

    public static void tag(Executor executor, String tag) {
        // A null executor is ignored; tagging one again replaces its label.
        if (executor != null) {
            tags.put(executor, tag);
        }
    }
}
