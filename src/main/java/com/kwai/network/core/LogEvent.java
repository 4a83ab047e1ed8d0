/*
 * An immutable client event made through Builder: each setter stores one value and returns the
 * builder for chaining, build() copies the values into final fields, and toJson() renders them for
 * reporting. The static counters on Builder are shared by every builder in the process.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One client event: the report key ("ad_client_apm_log" or "ad_client_error_log"), its fields and
 * the sample ratio it is kept with.
 */
public final class LogEvent {
    @NonNull
    public final String key;
    public final int sequence;
    @Nullable
    public final LogType logType;
    @Nullable
    public final String tag;
    @Nullable
    public final EventSource source;
    @Nullable
    public final String eventId;
    @Nullable
    public final JSONObject payload;
    public final float ratio;

    private LogEvent(Builder builder) {
        key = builder.key;
        sequence = builder.sequence;
        logType = builder.logType;
        tag = builder.tag;
        source = builder.source;
        eventId = builder.eventId;
        payload = builder.payload;
        ratio = builder.ratio;
    }

    /**
     * The value sent under the key. Unset fields are left out.
     */
    @NonNull
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A JSONException is swallowed, so a failed put gives a partial object instead of an
        // exception.
        try {
            json.put("sequence", sequence);
            if (logType != null) {
                // Enums are written by constant name, e.g. LogType.RIAID becomes "RIAID".
                json.put("log_type", logType.name());
            }
            // In org.json, putting a null value removes the key, so a null tag, eventId or payload
            // is left out rather than written as null.
            json.put("tag", tag);
            if (source != null) {
                json.put("source", source.name());
            }
            json.put("event_id", eventId);
            json.put("msg", payload);
            // Widened to double, e.g. 0.1f becomes 0.10000000149011612. A NaN or infinite ratio
            // makes put throw, and because ratio is written last, only ratio is missing from the
            // result.
            json.put("ratio", (double) ratio);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static final class Builder {
        /**
         * Running counts of APM and error events; callers pre-increment them for each new event.
         */
        public static int apmCount;
        public static int errorCount;

        private final String key;
        /**
         * Stays 0 unless sequence() is called.
         */
        private int sequence;
        private LogType logType;
        private String tag;
        private EventSource source;
        private String eventId;
        private JSONObject payload;
        /**
         * Defaults to 1, so an event with no ratio set is sent with ratio 1.0.
         */
        private float ratio = 1f;

        public Builder(@NonNull String key) {
            this.key = key;
        }

        public Builder sequence(int sequence) {
            this.sequence = sequence;
            return this;
        }

        public Builder logType(LogType logType) {
            this.logType = logType;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder source(EventSource source) {
            this.source = source;
            return this;
        }

        public Builder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder payload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        public Builder ratio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public LogEvent build() {
            return new LogEvent(this);
        }
    }
}
