package com.kwai.network.sdk.api;

/**
 * How far the SDK starts: MAX runs every init task, SAFE only the ones needed to recover after
 * repeated crashes.
 */
public enum KwaiInitMode {
    MAX,
    /**
     * Its RecoverTask deletes the paths and preferences listed in CleanablePaths.
     */
    SAFE
}
