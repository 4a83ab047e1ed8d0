/*
 * Converts a CheckPointRuleMap to and from JSON. parseJson fills an existing bean from checkRate,
 * appendScript and a ruleMap object whose entries each parse into a ReportCheckDataRule, and
 * toJson writes those three fields back. Both methods cast the given JsonModel, so the bean passed
 * in must be a CheckPointRuleMap.
 */
package com.kwai.network.core;

import com.kwai.network.library.datamonitor.bean.CheckPointRuleMap;
import com.kwai.network.library.datamonitor.bean.ReportCheckDataRule;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class CheckPointRuleMapParser implements JsonParser {
    /**
     * 从json转换成对象
     *
     * @param jsonBean  需要赋值的初始对象
     * @param json json对象
     */
    @Override
    public void parseJson(JsonModel jsonBean, JSONObject json) {
        CheckPointRuleMap ruleMap = (CheckPointRuleMap) jsonBean;
        // A null json leaves every field of the bean unchanged.
        if (json != null) {
            ruleMap.checkRate = json.optDouble("checkRate", 1.0);
            ruleMap.appendScript = json.optString("appendScript");
            // The literal text "null" is treated like an absent script and becomes an empty
            // string.
            if (JSONObject.NULL.toString().equals(ruleMap.appendScript)) {
                ruleMap.appendScript = "";
            }

            JSONObject mapJson = json.optJSONObject("ruleMap");
            // The map is replaced, not merged, so each parse discards the entries from any earlier
            // parse.
            ruleMap.ruleMap = new HashMap<>();

            // A missing "ruleMap" object leaves the map empty.
            Iterator iterator = mapJson != null ? mapJson.keys() : Collections.emptyIterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // A key whose rule fails to parse is skipped, and the other keys still load.
                try {
                    ReportCheckDataRule dataRule = new ReportCheckDataRule();
                    dataRule.parseJson(mapJson.optJSONObject(key));
                    ruleMap.ruleMap.put(key, dataRule);
                } catch (Exception e) {
                    // 解析失败,无用
                }
            }
        }
    }

    /**
     * 将类转换成json
     *
     * @param jsonBean 需要转换的类
     * @param json json对象
     * @return 转成的json
     */
    @Override
    public JSONObject toJson(JsonModel jsonBean, JSONObject json) {
        CheckPointRuleMap ruleMap = (CheckPointRuleMap) jsonBean;
        if (json == null) {
            json = new JSONObject();
        }
        SdkUtils.putDouble(json, "checkRate", ruleMap.checkRate);
        // A null or empty script is left out of the JSON, and parseJson reads that back as an
        // empty string.
        if (ruleMap.appendScript != null && !ruleMap.appendScript.equals("")) {
            SdkUtils.putString(json, "appendScript", ruleMap.appendScript);
        }
        SdkUtils.putMap(json, "ruleMap", ruleMap.ruleMap);
        return json;
    }
}
