package com.kwai.network.core;

import android.content.Context;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.sdk.api.KwaiInitCallback;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.api.SdkConfig;

import java.util.Arrays;
import java.util.List;

/**
 * Starts the SDK: runs each init task whose {@link SupportedInitModes} hold the init mode (a task
 * without the annotation runs in every mode). The mode is SAFE when SafeModeManager finds too many
 * crashed starts, else MAX. A task that throws is reported with its error message and the others
 * still run; the result reaches the caller through InitCallbackDelegate and InitCallbackAdapter.
 */
public final class SdkInitRunner implements SafeModeListener {

    /**
     * Stays MAX unless onEnterSafeMode is called.
     */
    private KwaiInitMode mode = KwaiInitMode.MAX;

    private SdkInitRunner() {
    }

    @Override
    public void onEnterSafeMode() {
        mode = KwaiInitMode.SAFE;
    }

    public static void start(Context context, SdkConfig config, KwaiInitCallback callback) {
        ServiceManager.setContext(context);
        SdkUtils.sdkConfig = config;
        SdkInitRunner runner = new SdkInitRunner();
        // The mode is read right after this call, so only a switch to SAFE made during it affects
        // this start.
        SafeModeManager.startSafeModeMonitor(context, runner);
        // RecoverTask (SAFE only) cleans up before the others start; NetInitTask registers the
        // network service that SwitchConfigInitTask's request goes through.
        run(context, runner.mode, Arrays.asList(new RecoverTask(), new NetInitTask(), new GaidInitTask(),
                new RewardInitTask(), new SwitchConfigInitTask(), new DataMonitorInitTask(),
                new DownloadServiceInitTask(), new ImageLoaderInitTask()), new InitCallbackDelegate(callback));
    }

    /**
     * Runs the tasks of this mode; a failure goes to delegate.onFail(task id, task's message) and is
     * gathered under the task's name for the ExceptionGatherer that InitCallbackAdapter reports.
     */
    static void run(Context context, KwaiInitMode mode, List<? extends BaseInitTask> tasks,
                    KwaiInitCallback delegate) {
        boolean success = true;
        ExceptionCollector exceptions = new ExceptionCollector();
        for (BaseInitTask task : tasks) {
            SupportedInitModes modes = task.getClass().getAnnotation(SupportedInitModes.class);
            // A skipped task neither fails nor clears success.
            if (modes != null && !Arrays.asList(modes.value()).contains(mode)) {
                continue;
            }
            try {
                task.init(context);
            } catch (Throwable t) {
                success = false;
                String message = task.getErrorMessage(t);
                exceptions.putString(task.getName(), message);
                // onFail for each failing task comes before the single onResult at the end.
                delegate.onFail(task.getTaskId(), message);
            }
        }
        // Registered after all tasks have run, so it holds every failure of this start; the
        // collector is empty when all succeeded.
        ServiceManager.register(ExceptionGatherer.class, exceptions);
        // success is true only when no task that ran threw.
        new InitCallbackAdapter(delegate).onResult(new InitResult(success), new Payload());
    }
}
