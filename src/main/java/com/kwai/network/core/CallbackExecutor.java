package com.kwai.network.core;

import java.util.concurrent.Executor;

/**
 * Runs response callbacks; registered with ServiceManager under this type.
 */
public interface CallbackExecutor extends Executor {
}
