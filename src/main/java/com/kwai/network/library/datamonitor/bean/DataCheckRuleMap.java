package com.kwai.network.library.datamonitor.bean;

import com.kwai.network.core.DataCheckRuleParser;
import com.kwai.network.core.JsonModel;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * All data-monitor rules. Read and written by {@link DataCheckRuleParser}.
 */
public class DataCheckRuleMap implements JsonModel {

    /** Data type (such as "knAdInfo") to its rules. */
    public HashMap<String, CheckPointRuleMap> commonRules = new HashMap<>();

    /** Rule sets that scripts reach by name through checkByRule(). */
    public HashMap<String, CheckPointRuleMap> checkPoint = new HashMap<>();

    /**
     * Both maps start empty, not null, so a lookup before parsing finds nothing instead of
     * failing.
     */
    public DataCheckRuleMap() {
    }

    @Override
    public void parseJson(JSONObject json) {
        new DataCheckRuleParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new DataCheckRuleParser().toJson(this, null);
    }
}
