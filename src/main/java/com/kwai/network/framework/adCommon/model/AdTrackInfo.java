/*
 * JSON model for one action type's tracking URLs: parseJson reads actionType and the adTrackUrl
 * array into AdTrackUrl objects, and toJson writes them back, leaving out the array when the list
 * is null.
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
 * The tracking URLs the ad server gave for one action type (for example 1301 bid won, 1302 bid
 * lost, 23 play complete, 400 reward earned).
 */
public class AdTrackInfo implements JsonModel {
    public int actionType;
    @Nullable
    public List<AdTrackUrl> adTrackUrl;

    @Override
    public void parseJson(JSONObject json) {
        // A null object leaves every field as it was.
        if (json == null) {
            return;
        }
        // A missing actionType reads as 0; the list is replaced even when the array is absent, so
        // after a parse it is empty, not null.
        actionType = json.optInt("actionType");
        adTrackUrl = new ArrayList<>();
        JSONArray urls = json.optJSONArray("adTrackUrl");
        if (urls != null) {
            for (int i = 0; i < urls.length(); i++) {
                AdTrackUrl url = new AdTrackUrl();
                // A non-object entry gives null here, so an AdTrackUrl with a null url is still
                // added.
                url.parseJson(urls.optJSONObject(i));
                adTrackUrl.add(url);
            }
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("actionType", actionType);
            if (adTrackUrl != null) {
                JSONArray urls = new JSONArray();
                for (AdTrackUrl url : adTrackUrl) {
                    urls.put(url.toJson());
                }
                json.put("adTrackUrl", urls);
            }
        } catch (JSONException ignored) {
        }
        // A JSONException drops the rest, and what was written so far is returned.
        return json;
    }

    public static class AdTrackUrl implements JsonModel {
        @Nullable
        public String url;

        @Override
        public void parseJson(JSONObject json) {
            if (json == null) {
                return;
            }
            // A missing key reads as an empty string.
            url = json.optString("url");
            // optString gives the text "null" for a JSON null.
            if (JSONObject.NULL.toString().equals(url)) {
                url = "";
            }
        }

        @Override
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                // org.json drops the key for a null value, so a null url writes {}.
                json.put("url", url);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }
}
