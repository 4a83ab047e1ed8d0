/*
 * Holds the data to check together with its type key and rule map, and turns detected problems
 * into error events sent through Tracker.
 */
package com.kwai.network.core

import com.kwai.network.library.datamonitor.bean.DataCheckRuleMap
import org.json.JSONObject

class DataMonitor(val data: Any?, val dataTypeKey: String, private val callback: ((rule: JSONObject) -> Unit)?) {
    /**
     * The rule map is created from RuleProvider when the monitor is constructed.
     */
    val ruleMap: DataCheckRuleMap = RuleProvider.instance.createRuleMap()

    companion object {
        fun onErrorDetected(
            monitor: DataMonitor, eventId: String, ruleCheckBean: JSONObject?, context: JSONObject?
        ) {
            // The message goes to the callback first. It is then filled with the rule fields,
            // data_type and the data_error context, and finally logged as event eventId.
            val message = JSONObject()
            monitor.callback?.let { it(message) }
            SdkUtils.addAll(message, ruleCheckBean)
            message.put("data_type", monitor.dataTypeKey)
            message.put("data_error", context)
            AdLogger.info("AdDataMonitor", "onErrorDetected eventId:$eventId, message:$message")
            Tracker.instance.logErrorEvent(eventId, message)
        }
    }
}
