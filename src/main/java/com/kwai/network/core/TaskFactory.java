package com.kwai.network.core;

import androidx.annotation.NonNull;

public class TaskFactory extends TaskFactoryBase {

    @NonNull
    @Override
    public TaskBase createTask(@NonNull TaskBase.TaskBuilder taskBuilder) {
        // Each call builds a fresh task and fresh options. Nothing is cached.
        return new TaskImpl(taskBuilder);
    }

    @NonNull
    @Override
    public ViewState createOptions() {
        return new ViewState();
    }

    @Override
    public int getMaxConcurrency() {
        // At most 3 tasks run at once.
        return 3;
    }


}
