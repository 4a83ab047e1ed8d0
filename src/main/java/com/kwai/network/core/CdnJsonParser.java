/*
 * Reads and writes the url field of a CDN entry to and from JSON, casting the JSON model to the
 * CDN type in both directions.
 */
package com.kwai.network.core;

import com.kwai.network.framework.adCommon.model.KNPackInfo;

import org.json.JSONObject;

public class CdnJsonParser implements JsonParser  {
    @Override
    public void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        KNPackInfo.VideoInfo.CDN cdn = (KNPackInfo.VideoInfo.CDN) jsonmodel;
        if (jsonobject != null) {
            cdn.url = jsonobject.optString("url");
            // A JSON null read as text equals "null", so it is stored as an empty URL instead.
            if (JSONObject.NULL.toString().equals(cdn.url)) {
                cdn.url = "";
            }
        }
    }

    @Override
    public JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        KNPackInfo.VideoInfo.CDN cdn = (KNPackInfo.VideoInfo.CDN) jsonmodel;
        JSONObject json = jsonobject;
        if (jsonobject == null) {
            json = new JSONObject();
        }
        // Null or empty URLs are left out. Reading that JSON back gives an empty string through
        // optString's default.
        if (cdn.url != null && !cdn.url.equals("")) {
            SdkUtils.putString(json, "url", cdn.url);
        }
        return json;
    }
}
