package com.kwai.network.library.datamonitor.bean;

import com.kwai.network.core.JsonModel;

import org.json.JSONObject;

/**
 * One data-monitor rule: a script that matches when the data is faulty.
 */
public class ReportCheckDataRule implements JsonModel {

    /** The rule script. */
    public String script = "";

    /** Sample ratio, 0 to 1. */
    public double ratio = 1.0;

    /** Refuse: a matched rule is dropped instead of reported. */
    public boolean refuse;

    /** Versions the rule applies to; null for all. */
    public VersionRange versionRange;

    /**
     * Defaults: ratio 1.0 samples everything, refuse is false, and there is no version range.
     */
    public ReportCheckDataRule() {
    }

    /**
     * A null json changes nothing; a JSON null script becomes "".
     */
    @Override
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key gives "", and a non-string value gives its text.
        script = json.optString("script");
        if (JSONObject.NULL.toString().equals(script)) {
            script = "";
        }
        // A missing or non-numeric ratio gives 1.0, the same as the field default.
        ratio = json.optDouble("ratio", 1.0);
        refuse = json.optBoolean("refuse");
        // A missing or non-object "version" clears any earlier range, so parsing again keeps no
        // stale versions.
        JSONObject version = json.optJSONObject("version");
        if (version != null) {
            versionRange = new VersionRange();
            versionRange.parseJson(version);
        } else {
            versionRange = null;
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // An empty script is left out. Parsing fills a missing script with "" again, so a
            // round trip keeps it.
            if (script != null && !script.isEmpty()) {
                json.put("script", script);
            }
            json.put("ratio", ratio);
            json.put("refuse", refuse);
            if (versionRange != null) {
                json.put("version", versionRange.toJson());
            }
        } catch (Exception e) {
            // only a NaN or infinite ratio fails, and it is left out
        }
        return json;
    }

    /**
     * Inclusive version range: min is the lowest version, max the highest.
     */
    public static class VersionRange {

        public String min = "";

        public String max = "";

        public VersionRange() {
        }

        /**
         * Missing keys become "" and replace earlier values.
         */
        public void parseJson(JSONObject json) {
            if (json == null) {
                return;
            }
            min = json.optString("min");
            max = json.optString("max");
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("min", min);
                json.put("max", max);
            } catch (Exception e) {
                // keys are non-null, so this does not happen
            }
            return json;
        }
    }
}
