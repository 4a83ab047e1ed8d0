/*
 * Maps a KNPackInfo to and from JSON: riaidBase64Str as a plain string and videoInfo as a nested
 * object. parseJson leaves the model untouched when json is null. toJson creates the object when
 * none is passed and returns it.
 */
package com.kwai.network.core;

import com.kwai.network.framework.adCommon.model.KNPackInfo;

import org.json.JSONObject;

public class KNPackInfoParser implements JsonParser {

    @Override
    public void parseJson(JsonModel instance, JSONObject json) {
        KNPackInfo knPackInfo = (KNPackInfo) instance;
        if (json != null) {
            knPackInfo.riaidBase64Str = json.optString("riaidBase64Str");
            // optString yields the text "null" for a JSON null value, which is turned into an
            // empty string here.
            if (JSONObject.NULL.toString().equals(knPackInfo.riaidBase64Str)) {
                knPackInfo.riaidBase64Str = "";
            }
            // videoInfo is always replaced with a new instance, even when the key is absent; the
            // nested parser then gets a null object.
            knPackInfo.videoInfo = new KNPackInfo.VideoInfo();
            knPackInfo.videoInfo.parseJson(json.optJSONObject("videoInfo"));
        }
    }

    @Override
    public JSONObject toJson(JsonModel instance, JSONObject json) {
        KNPackInfo knPackInfo = (KNPackInfo) instance;
        if (json == null) {
            json = new JSONObject();
        }
        // A null or empty string is left out, and parsing that output gives back "" through
        // optString's default.
        if (knPackInfo.riaidBase64Str != null && !knPackInfo.riaidBase64Str.equals("")) {
            SdkUtils.putString(json, "riaidBase64Str", knPackInfo.riaidBase64Str);
        }
        SdkUtils.putObject(json, "videoInfo", knPackInfo.videoInfo);
        return json;
    }
}
