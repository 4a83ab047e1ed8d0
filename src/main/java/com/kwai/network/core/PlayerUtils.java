/*
 * Logs player errors under one tag and collects the non-empty string "url" values found anywhere
 * in a JSON manifest. parseManifestUrls parses the text into a single JSON value and hands it to
 * collectUrls, which walks nested objects and arrays depth-first and appends to one shared list. A
 * JSONException is logged with the Source error code, and the list as filled so far is returned.
 */
package com.kwai.network.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;

public final class PlayerUtils {
    private static final String TAG = "ks_ad_video_log";

    private PlayerUtils() {
    }

    public static void logError(int code, String message) {
        // Code 2 with message "x" is logged as "code: 2, x".
        AdLogger.error(TAG, "code: " + code + ", " + message);
    }

    /**
     * The "url" values of a JSON manifest, in document order. Empty for an empty or unreadable
     * manifest. Always an ArrayList.
     */
    @NonNull
    public static List<String> parseManifestUrls(@Nullable String manifest) {
        ArrayList<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(manifest)) {
            return urls;
        }
        try {
            // A top-level string or number yields an empty list, since collectUrls only searches
            // objects and arrays.
            collectUrls(new JSONTokener(manifest).nextValue(), urls);
        } catch (JSONException e) {
            logError(PlayerErrorCodes.Source.code, "manifest parse failed: " + e.getMessage());
        }
        return urls;
    }

    private static void collectUrls(Object value, List<String> urls) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            JSONArray names = object.names();
            if (names == null) {
                return;
            }
            for (int i = 0; i < names.length(); i++) {
                String name = names.getString(i);
                Object child = object.get(name);
                // A "url" whose value is an object or array is searched like any other child, so
                // {"url":{"url":"a"}} gives ["a"].
                if ("url".equals(name) && child instanceof String) {
                    if (!TextUtils.isEmpty((String) child)) {
                        urls.add((String) child);
                    }
                } else {
                    collectUrls(child, urls);
                }
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                collectUrls(array.get(i), urls);
            }
        }
    }
}
