package com.kwai.network.library.datamonitor.bean;

import com.kwai.network.core.CheckPointRuleMapParser;
import com.kwai.network.core.JsonModel;

import java.util.Map;

import org.json.JSONObject;

/**
 * The rules of one data type or check point. Read and written by {@link CheckPointRuleMapParser}.
 */
public class CheckPointRuleMap implements JsonModel {

    /** Share of reports that are checked at all, 0 to 1. */
    public double checkRate = 1.0;

    /** Script whose recorded values become the context of every matched rule; "" for none. */
    public String appendScript = "";

    /** Rule name to rule. */
    public Map<String, ReportCheckDataRule> ruleMap;

    /**
     * By default every report is checked and there is no append script. ruleMap has no default and
     * stays null until parsed.
     */
    public CheckPointRuleMap() {
    }

    @Override
    public void parseJson(JSONObject json) {
        new CheckPointRuleMapParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new CheckPointRuleMapParser().toJson(this, null);
    }
}
