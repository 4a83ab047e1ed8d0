/*
 * Plain holder for an ANR's tag and its short and long messages, all starting as empty strings;
 * both parsing and JSON output build a new AnrReasonSerializer on each call.
 */
package com.kwai.network.library.crash.model.message;

import com.kwai.network.core.AnrReasonSerializer;
import com.kwai.network.core.JsonModel;

import org.json.JSONObject;

/** Why an ANR happened. Read and written by {@link AnrReasonSerializer}. */
public class AnrReason implements JsonModel {

    public String tag = "";

    public String shortMsg = "";

    public String longMsg = "";

    @Override
    public void parseJson(JSONObject json) {
        new AnrReasonSerializer().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AnrReasonSerializer().toJson(this, null);
    }
}
