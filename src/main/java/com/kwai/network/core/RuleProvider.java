package com.kwai.network.core;

import android.text.TextUtils;

import com.kwai.network.library.datamonitor.bean.DataCheckRuleMap;
import com.kwai.network.library.switchconfig.model.AllianceSwitchModel;

import org.json.JSONObject;

/**
 * Supplies the data-monitor rules from the switch config: the value of switch {@link #SWITCH_KEY}
 * is the rules' JSON, {"commonRules": {type: rule map}, "checkPoint": {name: rule map}}. Without
 * that switch every map it creates is empty and the monitor drops every data type as unknown.
 */
public class RuleProvider {

    /**
     * A single shared instance. It holds no state, because each call reads the switch again.
     */
    public static final RuleProvider instance = new RuleProvider();

    /** The switch that holds the data-monitor rules. */
    public static final String SWITCH_KEY = "dataMonitor";

    /**
     * Reads the current switch value on every call. Malformed JSON leaves whatever parsed before
     * the fault (nothing, or commonRules alone when checkPoint is missing).
     */
    public DataCheckRuleMap createRuleMap() {
        DataCheckRuleMap ruleMap = new DataCheckRuleMap();
        // A missing switch or an empty value skips parsing, and the empty map is returned.
        AllianceSwitchModel.SwitchItemModel item = SwitchConfigManager.INSTANCE.cacheMap.get(SWITCH_KEY);
        if (item != null && !TextUtils.isEmpty(item.value)) {
            try {
                ruleMap.parseJson(new JSONObject(item.value));
            } catch (Exception e) {
                // Parse errors are logged and swallowed, so callers always get a map and never an
                // exception.
                AdLogger.logException(e);
            }
        }
        return ruleMap;
    }
}
