/*
 * JSON model for one ad: parseJson fills creativeId, price, the tracking list and the render
 * package, and toJson writes them back.
 */
package com.kwai.network.framework.adCommon.model;

import androidx.annotation.Nullable;

import com.kwai.network.core.JsonModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of the ad response: its creative, bid price, tracking URLs and render package.
 */
public class KNAdInfo implements JsonModel {
    @Nullable
    public Long creativeId;
    @Nullable
    public String price;
    @Nullable
    public List<AdTrackInfo> adTrackInfo;
    @Nullable
    public KNPackInfo knPackInfo;

    @Override
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key gives null; a present but non-numeric value, JSON null included, gives 0.
        creativeId = json.has("creativeId") ? json.optLong("creativeId") : null;
        // A missing price reads as an empty string.
        price = json.optString("price");
        // optString gives the text "null" for a JSON null.
        if (JSONObject.NULL.toString().equals(price)) {
            price = "";
        }
        adTrackInfo = new ArrayList<>();
        JSONArray tracks = json.optJSONArray("adTrackInfo");
        if (tracks != null) {
            for (int i = 0; i < tracks.length(); i++) {
                AdTrackInfo track = new AdTrackInfo();
                // Unlike KNData, non-object entries are not skipped: each adds an AdTrackInfo with
                // actionType 0 and a null list.
                track.parseJson(tracks.optJSONObject(i));
                adTrackInfo.add(track);
            }
        }
        // Always assigned, even when the key is missing, so knPackInfo is non-null after any parse
        // of a non-null object.
        knPackInfo = new KNPackInfo();
        knPackInfo.parseJson(json.optJSONObject("knPackInfo"));
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null creativeId or price removes the key, so parsing the output gives back null
            // and an empty price.
            json.put("creativeId", creativeId);
            json.put("price", price);
            if (adTrackInfo != null) {
                JSONArray tracks = new JSONArray();
                for (AdTrackInfo track : adTrackInfo) {
                    tracks.put(track.toJson());
                }
                json.put("adTrackInfo", tracks);
            }
            if (knPackInfo != null) {
                json.put("knPackInfo", knPackInfo.toJson());
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
