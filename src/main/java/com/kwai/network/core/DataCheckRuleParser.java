/*
 * Fills a DataCheckRuleMap from JSON and writes one back out. Parsing builds two new HashMaps,
 * commonRules and checkPoint, each mapping a JSON key to a CheckPointRuleMap parsed from that
 * key's object; serializing puts both maps under the same names.
 */
package com.kwai.network.core;

import com.kwai.network.library.datamonitor.bean.CheckPointRuleMap;
import com.kwai.network.library.datamonitor.bean.DataCheckRuleMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 数据监控开关解析
 */
public class DataCheckRuleParser implements JsonParser {
    @Override
    public void parseJson(JsonModel model, JSONObject jsonObject) {
        // The model must be a DataCheckRuleMap, or this cast throws ClassCastException.
        DataCheckRuleMap ruleModel = (DataCheckRuleMap) model;
        // A null jsonObject leaves both maps as they were; otherwise each map is replaced, even
        // when its section is absent.
        if (jsonObject != null) {
            // 通用规则
            JSONObject commonRule = jsonObject.optJSONObject("commonRules");
            ruleModel.commonRules = new HashMap<>();
            // A missing commonRules section yields an empty iterator, so the new map stays empty.
            Iterator<String> it = commonRule != null ? commonRule.keys() : Collections.emptyIterator();
            while (it.hasNext()) {
                String key = it.next();
                // An entry whose parsing throws is left out of the map, and the loop goes on to
                // the next key.
                try {
                    JsonModel subModel = new CheckPointRuleMap();
                    subModel.parseJson(commonRule.optJSONObject(key));
                    ((HashMap) (ruleModel.commonRules)).put(key, subModel);
                } catch (Exception e) {

                }
            }

            // 数据模型
            JSONObject checkPoint = jsonObject.optJSONObject("checkPoint");
            ruleModel.checkPoint = new HashMap<>();
            Iterator<String> it1 = checkPoint != null ? checkPoint.keys() : Collections.emptyIterator();
            while (it1.hasNext()) {
                String key = it1.next();
                try {
                    JsonModel subModel = new CheckPointRuleMap();
                    subModel.parseJson(checkPoint.optJSONObject(key));
                    ((HashMap) (ruleModel.checkPoint)).put(key, subModel);
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        JSONObject result = jsonObject;
        DataCheckRuleMap ruleObject = (DataCheckRuleMap) model;
        // With no target object a new one is made; otherwise both keys are written into the
        // caller's object, which is also returned.
        if (result == null) {
            result = new JSONObject();
        }
        SdkUtils.putMap(result, "commonRules", ruleObject.commonRules);
        SdkUtils.putMap(result, "checkPoint", ruleObject.checkPoint);

        return result;
    }
}
