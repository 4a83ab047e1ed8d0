package com.kwai.network.core;

/**
 * What the interstitial page's actions may ask of the page.
 */
public interface InterstitialCallback {
    /**
     * Implemented by the page, so that actions can close it.
     */
    void finishActivity();
}
