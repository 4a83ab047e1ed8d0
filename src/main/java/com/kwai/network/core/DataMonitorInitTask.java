/*
 * Startup task that registers an AdDataMonitor as the DataMonitorHook service, and reports a fixed
 * name, task id and error text.
 */
package com.kwai.network.core;

import android.content.Context;

import com.kuaishou.commercial.utility.ioc.ServiceManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DataMonitorInitTask extends BaseInitTask {
    @Override
    @NotNull
    public String getErrorMessage(@Nullable Throwable t) {
        return "DataMonitorInitTask init error";
    }

    @Override
    @NotNull
    public String getName() {
        return "DataMonitorInitTask";
    }

    @Override
    public int getTaskId() {
        return 1002011;
    }

    @Override
    public void init(@Nullable Context context) {
        // The context argument is never read, so a null context is accepted, and registration is
        // the task's only effect.
        ServiceManager.register(DataMonitorHook.class, new AdDataMonitor());
    }
}
