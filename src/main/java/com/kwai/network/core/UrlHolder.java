package com.kwai.network.core;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The API hosts the SDK talks to (the base of ApiUrls).
 */
public final class UrlHolder {
    /**
     * Mutable and shared: adding or removing a host affects every user.
     */
    public static final ArrayList<String> hosts =
            new ArrayList<>(Collections.singletonList("https://api.adserver.example"));

    private UrlHolder() {
    }
}
