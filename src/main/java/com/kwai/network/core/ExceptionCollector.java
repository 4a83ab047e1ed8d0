package com.kwai.network.core;

import android.text.TextUtils;

import org.json.JSONObject;

public class ExceptionCollector {

    public JSONObject json = new JSONObject();

    /**
     * Failures from JSONObject.put are logged and never thrown to the caller.
     */
    public final void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (Throwable t) {
            AdLogger.logThrowable(t);
        }
    }

    /**
     * Puts a non-empty string value of at most 100 characters.
     *
     * @param key   key
     * @param value String value
     */
    public void putString(String key, String value) {
        // Null, empty or over-100-character values are dropped with a warning. Exactly 100
        // characters is accepted.
        if (TextUtils.isEmpty(value) || value.length() > 100) {
            AdLogger.warn("AdExceptionCollector", "string value to long ,max is 100");
            return;
        }
        put(key, value);
    }

    /**
     * @return string collection
     */
    @Override
    public String toString() {
        return json.toString();
    }
}
