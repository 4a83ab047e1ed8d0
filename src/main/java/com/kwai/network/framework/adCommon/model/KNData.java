/*
 * JSON model for the ads list of a response: parseJson turns each object in adInfoList into a
 * KNAdInfo, keeping order, and toJson writes them back.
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
 * The "data" of an ad response: the ads that were filled, in server order.
 */
public class KNData implements JsonModel {
    @Nullable
    public List<KNAdInfo> adInfoList;

    @Override
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        // After parsing a non-null object the list is empty, not null, when the array is missing.
        adInfoList = new ArrayList<>();
        JSONArray ads = json.optJSONArray("adInfoList");
        if (ads != null) {
            for (int i = 0; i < ads.length(); i++) {
                JSONObject item = ads.optJSONObject(i);
                // Entries that are not objects are skipped, so positions can shift against the
                // source array.
                if (item != null) {
                    KNAdInfo adInfo = new KNAdInfo();
                    adInfo.parseJson(item);
                    adInfoList.add(adInfo);
                }
            }
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null list leaves the key out entirely.
            if (adInfoList != null) {
                JSONArray ads = new JSONArray();
                for (KNAdInfo adInfo : adInfoList) {
                    ads.put(adInfo.toJson());
                }
                json.put("adInfoList", ads);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
