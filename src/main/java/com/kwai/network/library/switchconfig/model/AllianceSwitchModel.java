/*
 * Reads and writes the switch config by hand with org.json: a SwitchItemWrap holds one biz name
 * and its items, and hands each item's parsing and output to SwitchItemModel. A null json object
 * leaves either model unchanged.
 */
package com.kwai.network.library.switchconfig.model;

import com.kwai.network.core.JsonModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The switch config: per business ("biz") a list of key/value switches.
 */
public class AllianceSwitchModel {

    /** The switches of one biz; stored as {"biz": ..., "values": [...]}. */
    public static class SwitchItemWrap implements JsonModel {
        public String biz;
        public List<SwitchItemModel> values;

        @Override
        public void parseJson(JSONObject json) {
            if (json == null) {
                return;
            }
            biz = json.optString("biz");
            // Each parse starts a fresh list, so earlier items are dropped; a missing or non-array
            // "values" leaves it empty.
            values = new ArrayList<>();
            JSONArray array = json.optJSONArray("values");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    SwitchItemModel item = new SwitchItemModel();
                    // A non-object element yields null, which item.parseJson ignores, so an item
                    // with null key and value is still added and the list keeps the array's
                    // length.
                    item.parseJson(array.optJSONObject(i));
                    values.add(item);
                }
            }
        }

        @Override
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                // A null biz makes org.json drop the key rather than write it; the same holds for
                // a null key or value below.
                json.put("biz", biz);
                JSONArray array = new JSONArray();
                if (values != null) {
                    for (SwitchItemModel item : values) {
                        array.put(item.toJson());
                    }
                }
                json.put("values", array);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    /** One switch: its key and its value as text. */
    public static class SwitchItemModel implements JsonModel {
        public String key;
        public String value;

        @Override
        public void parseJson(JSONObject json) {
            if (json == null) {
                return;
            }
            // Missing fields read as empty strings, not null.
            key = json.optString("key");
            value = json.optString("value");
        }

        @Override
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("key", key);
                json.put("value", value);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }
}
