/*
 * Single-method callback that receives a non-null path string and its JSON object.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public interface JsonCallback {
    void onResult(@NonNull String path, @NonNull JSONObject value);
}
