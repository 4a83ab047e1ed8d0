package com.kwai.network.core;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request sent through NetworkService: the URL, the method (POST unless set), headers and the
 * params. Tagged requests may have their host swapped by the IDC host manager.
 */
public class HttpRequest implements NetworkService.Request {
    public String url;

    /**
     * The method string is passed on as is; callers set something else to avoid POST.
     */
    public String method = "POST";

    public String name;

    /**
     * Every request the SDK sends goes to its API host (ApiUrls), so each is tagged for the IDC
     * host manager unless a caller sets other tags.
     */
    @Nullable
    public List<String> tags = Collections.singletonList("api");

    public Map<String, String> headers = new HashMap<>();

    /**
     * LinkedHashMap keeps params in the order they were put.
     */
    public Map<String, Object> params = new LinkedHashMap<>();

    @Override
    public String getPath() {
        return url;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Nullable
    @Override
    public List<String> getTags() {
        return tags;
    }

    public String getName() {
        return name;
    }
}
