package com.kwai.network.library.datamonitor.bean;

import com.kwai.network.core.JsonModel;

import org.json.JSONObject;

/**
 * One data-monitor rule: a script that matches when the data is faulty.
 */
public class ReportCheckDataRule implements JsonModel {

    /** The rule script. */
    public String a = "";

    /** Sample ratio, 0 to 1. */
    public double b = 1.0;

    /** Refuse: a matched rule is dropped instead of reported. */
    public boolean c;

    /** Versions the rule applies to; null for all. */
    public VersionRange d;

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
        a = json.optString("script");
        if (JSONObject.NULL.toString().equals(a)) {
            a = "";
        }
        b = json.optDouble("ratio", 1.0);
        c = json.optBoolean("refuse");
        JSONObject version = json.optJSONObject("version");
        if (version != null) {
            d = new VersionRange();
            d.parseJson(version);
        } else {
            d = null;
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (a != null && !a.isEmpty()) {
                json.put("script", a);
            }
            json.put("ratio", b);
            json.put("refuse", c);
            if (d != null) {
                json.put("version", d.toJson());
            }
        } catch (Exception e) {
            // only a NaN or infinite ratio fails, and it is left out
        }
        return json;
    }

    /**
     * Inclusive version range: a is the lowest version, b the highest.
     */
    public static class VersionRange {

        public String a = "";

        public String b = "";

        public VersionRange() {
        }

        public void parseJson(JSONObject json) {
            if (json == null) {
                return;
            }
            a = json.optString("min");
            b = json.optString("max");
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("min", a);
                json.put("max", b);
            } catch (Exception e) {
                // keys are non-null, so this does not happen
            }
            return json;
        }
    }
}
