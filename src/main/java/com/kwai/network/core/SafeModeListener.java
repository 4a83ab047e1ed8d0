package com.kwai.network.core;

/**
 * Told when repeated start-up crashes put the SDK into safe mode.
 */
public interface SafeModeListener {
    /**
     * Takes no arguments, so listeners learn only that safe mode was entered.
     */
    void onEnterSafeMode();
}
