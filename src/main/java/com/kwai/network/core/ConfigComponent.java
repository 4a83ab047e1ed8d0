package com.kwai.network.core;

import androidx.annotation.NonNull;

/**
 * Gives the value a page text refers to by name (for example "reward_count").
 */
public interface ConfigComponent {
    /**
     * Must not return null. dataHolder is the name that appears in the page text.
     */
    @NonNull
    String transform(@NonNull String dataHolder);
}
