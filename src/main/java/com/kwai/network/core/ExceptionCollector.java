package com.kwai.network.core;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The exceptions gathered while the SDK starts (the init tasks' failure messages by task name); it is
 * the ExceptionGatherer that InitCallbackAdapter reports after the init result.
 */
public class ExceptionCollector implements ExceptionGatherer {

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

    /**
     * Sends what was gathered as one error event and starts over; nothing is sent when empty. The
     * event id is chosen here: the code names none for it.
     */
    @Override
    public void report() {
        if (json.length() > 0) {
            Tracker.instance.logErrorEvent("alliance_sdk_init_exception", json);
            json = new JSONObject();
        }
    }
}
