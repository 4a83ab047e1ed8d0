package com.kwai.network.core;

import androidx.annotation.NonNull;

/**
 * Samples client events by their ratio and hands the kept ones to the custom event logger.
 */
public final class SdkHelper {
    /**
     * Created once when the class loads.
     */
    private static final SdkHelper INSTANCE = new SdkHelper();

    private final CustomLogger customLogger = new CustomEventLogger();

    private SdkHelper() {
    }

    @NonNull
    public static SdkHelper getInstance() {
        return INSTANCE;
    }

    /**
     * An event is kept when a random float in [0, 1) is below its ratio: ratio 1 keeps all, 0 none.
     */
    public void report(@NonNull LogEvent event) {
        // A ratio of 1 or more keeps every event, and 0 or less drops every one.
        if (RandomUtil.random.nextFloat() >= event.ratio) {
            return;
        }
        customLogger.logCustomEvent(event.key, event.toJson().toString());
    }
}
