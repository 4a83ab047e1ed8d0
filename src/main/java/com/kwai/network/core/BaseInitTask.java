package com.kwai.network.core;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * One step of SDK start-up. The modes it runs in are given by {@link SupportedInitModes} on the
 * subclass.
 */
public abstract class BaseInitTask {

    /** Does the task's work. */
    public abstract void init(Context context);

    /** Identifies the task. */
    public abstract int getTaskId();

    /** Text reported when init throws t (t may be null). */
    public abstract String getErrorMessage(@Nullable Throwable t);

    /**
     * A readable name. getTaskId, not this, identifies the task.
     */
    public abstract String getName();
}
