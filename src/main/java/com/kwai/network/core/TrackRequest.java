package com.kwai.network.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One tracking URL to fire: a GET whose answer is not read.
 */
public class TrackRequest {
    private static final String TAG = "TrackRequest";
    /**
     * One client is shared by every request, so the connection pool and threads are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Nullable
    public final String url;

    public TrackRequest(@Nullable String url) {
        this.url = url;
    }

    /**
     * Fills each "__KEY__" placeholder of the URL with its URL-encoded param value, then sends the
     * GET in the background. An empty or malformed URL is only logged.
     */
    public void send(@NonNull Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String target = url;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null param value empties its placeholder.
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                // UTF-8 is always supported, so the exception does not occur; if it did, the raw
                // value would be kept.
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
            }
            // Example: key id with value "a b" turns __id__ into a+b.
            target = target.replace("__" + entry.getKey() + "__", value);
        }
        Request request;
        try {
            // OkHttp throws IllegalArgumentException for text that is not an http or https URL.
            request = new Request.Builder().url(target).get().build();
        } catch (IllegalArgumentException e) {
            AdLogger.warn(TAG, "invalid track url: " + target);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                AdLogger.warn(TAG, "track failed: " + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The body is closed to free the connection, even though it is never read.
                response.close();
            }
        });
    }
}
