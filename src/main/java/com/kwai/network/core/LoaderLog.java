/*
 * Shared TrackLogger instance whose log lines all use the fixed tag from getTag.
 */
package com.kwai.network.core;

import org.jetbrains.annotations.NotNull;

public final class LoaderLog extends TrackLogger {

    @NotNull
    public static final LoaderLog INSTANCE = new LoaderLog();

    @Override
    @NotNull
    public String getTag() {
        return "InterstitialLogger";
    }
}
