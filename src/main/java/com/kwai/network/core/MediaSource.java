package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * What a player plays: a direct url, or a manifest listing urls.
 */
public class MediaSource {
    public enum Type {
        URL,
        MANIFEST
    }

    /**
     * Defaults to URL, so a source built from a url alone plays that url.
     */
    public Type type = Type.URL;
    @Nullable
    public String url;
    @Nullable
    public String manifest;

    /**
     * Sets only the url; manifest stays null and type stays URL.
     */
    public MediaSource(@Nullable String url) {
        this.url = url;
    }
}
