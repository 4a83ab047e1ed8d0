package com.kwai.network.core;

/**
 * Error codes the media player reports.
 */
public enum PlayerErrorCodes {
    Playback(1),
    Source(2);

    /**
     * Value passed to PlayerUtils.logError; Source is the code used for manifest parse failures.
     */
    public final int code;

    PlayerErrorCodes(int code) {
        this.code = code;
    }
}
