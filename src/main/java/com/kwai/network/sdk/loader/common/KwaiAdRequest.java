package com.kwai.network.sdk.loader.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad request: the ad slot (tag id) and extra parameters such as "bidfloor" and "bidfloorcur".
 * The loaders also keep their track id here, under the request's hash code.
 */
public class KwaiAdRequest {
    @Nullable
    private final String tagId;
    /**
     * getExtParams returns this same map, so entries added by callers go with the request.
     */
    @NonNull
    private final Map<String, String> extParams = new HashMap<>();

    /**
     * A null tag id is accepted here and not checked.
     */
    public KwaiAdRequest(@Nullable String tagId) {
        this.tagId = tagId;
    }

    @Nullable
    public String getTagId() {
        return tagId;
    }

    @NonNull
    public Map<String, String> getExtParams() {
        return extParams;
    }
}
