/*
 * Action that vibrates the device for 100 milliseconds, using the vibrator system service from
 * ServiceManager's context. execute returns true even when the device has no vibrator, and false
 * only when an exception is caught and logged. release has nothing to undo.
 */
package com.kwai.network.core;

import android.content.Context;
import android.os.Vibrator;

import androidx.annotation.NonNull;

import com.kuaishou.commercial.utility.ioc.ServiceManager;

public class VibrateAction extends BaseAction<VibrateParam> {

    public VibrateAction(@NonNull ActionContext actionContext, @NonNull VibrateParam data) {
        super(actionContext, data);
    }

    @Override
    public void release() {

    }

    @Override
    public boolean execute() {
        try {
            Vibrator vibrator = (Vibrator) ServiceManager.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(100);
            }
            return true;
        } catch (Exception e) {
            AdLogger.error("ADBrowserLogger", "ADVibratorAction vibrate err", e);
        }
        return false;
    }
}
