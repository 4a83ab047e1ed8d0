/*
 * Configures the tracker base for RIAID logs: its log type, a default ratio of 1.0E-4 and the
 * AllianceRIAIDLogger tag.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

public class RiaidLogger extends TrackerImpl {
    @Override
    @NonNull
    public LogType getLogType() {
        return LogType.RIAID;
    }

    @Override
    public float getDefaultRatio() {
        return 1.0E-4f;
    }

    @Override
    @NonNull
    public String getTag() {
        return "AllianceRIAIDLogger";
    }
}
