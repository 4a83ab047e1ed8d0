/*
 * Builds JSON payloads for ad request and page show outcomes and hands them to the shared tracker
 * instance. Each report method fills a fresh JSONObject and sends it through trackEvent. Any
 * failure is rethrown unchanged through sneakyThrow instead of being wrapped.
 */
package com.kwai.network.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class AllianceTracker {
    @NotNull
    public static final AllianceTracker INSTANCE = new AllianceTracker();

    public final void reportRequestFinish(@Nullable String trackId,
                                          @Nullable Long creativeId,
                                          boolean isSuccess,
                                          boolean hasRiaid,
                                          @Nullable String msg) {
        try {
            JSONObject json = new JSONObject();
            // JSONObject.put with a null value drops the key, so a null track id, message, riaid
            // id or creative id is simply absent from the payload.
            json.put("track_id", trackId);
            // Booleans are sent as 1 or 0, not as JSON true or false.
            json.put("success", isSuccess ? 1 : 0);
            json.put("has_riaid", hasRiaid ? 1 : 0);
            json.put("msg", msg);
            json.put("creative_id", creativeId);
            trackEvent("alliance_request_finish", json);
            // A successful request with no riaid is reported a second time, with the same payload,
            // through the error event path.
            if (isSuccess && !hasRiaid) {
                trackEventLegacy("alliance_riaid_empty", json);
            }
        } catch (Throwable throwable) {
            // JSONObject.put declares the checked JSONException; this rethrows it without a
            // wrapper even though the method declares no exception.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Casts the shared Tracker instance to TrackerImpl, so any other implementation there fails
     * with ClassCastException.
     */
    public final void trackEvent(String event, JSONObject json) {
        ((TrackerImpl) Tracker.instance).logEvent(event, json);
    }

    public final void reportPageShowFinish(@Nullable String trackId,
                                           @Nullable Long creativeId,
                                           @Nullable String riaidId,
                                           boolean isSuccess,
                                           @Nullable String msg) {
        try {
            JSONObject json = new JSONObject();
            json.put("track_id", trackId);
            json.put("success", isSuccess ? 1 : 0);
            json.put("msg", msg);
            json.put("riaid_id", riaidId);
            json.put("creative_id", creativeId);
            trackEvent("alliance_page_show_finish", json);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void trackEventLegacy(String event, JSONObject json) {
        ((TrackerImpl) Tracker.instance).logErrorEvent(event, json);
    }

    // Rethrows any throwable unwrapped, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
