/*
 * Maps an AnrReason's tag, short message and long message to and from the JSON keys mTag,
 * mShortMsg and mLongMsg, and treats missing, JSON-null and empty values alike as "" so they
 * round-trip.
 */
package com.kwai.network.core;

import com.kwai.network.library.crash.model.message.AnrReason;

import org.json.JSONObject;

public class AnrReasonSerializer implements JsonParser {

    @Override
    public void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        AnrReason anrReason = (AnrReason) jsonModel;
        if (jsonObject != null) {
            // optString gives "" for a missing key and the text "null" for a JSON null, so
            // assigning and then comparing turns the second case into ""; a stored string spelled
            // "null" is cleared the same way.
            if (JSONObject.NULL.toString().equals(anrReason.tag = jsonObject.optString("mTag"))) {
                anrReason.tag = "";
            }
            if (JSONObject.NULL.toString().equals(anrReason.shortMsg = jsonObject.optString("mShortMsg"))) {
                anrReason.shortMsg = "";
            }
            if (JSONObject.NULL.toString().equals(anrReason.longMsg = jsonObject.optString("mLongMsg"))) {
                anrReason.longMsg = "";
            }
        }
    }

    @Override
    public JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        AnrReason anrReason = (AnrReason) jsonModel;
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Each field is written only when it is non-null and non-empty, and a passed-in object is
        // filled in place and returned.
        if (anrReason.tag != null && !anrReason.tag.equals("")) {
            SdkUtils.putString(jsonObject, "mTag", anrReason.tag);
        }
        if (anrReason.shortMsg != null && !anrReason.shortMsg.equals("")) {
            SdkUtils.putString(jsonObject, "mShortMsg", anrReason.shortMsg);
        }
        if (anrReason.longMsg != null && !anrReason.longMsg.equals("")) {
            SdkUtils.putString(jsonObject, "mLongMsg", anrReason.longMsg);
        }
        return jsonObject;
    }

}
