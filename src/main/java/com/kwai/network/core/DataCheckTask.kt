/*
 * Runs one data check as a Runnable: it builds a DataConditionParser that reports each matched
 * rule through DataMonitor.onErrorDetected, then checks the monitor's data against ruleMap.
 */
package com.kwai.network.core

import android.util.Log
import com.kwai.network.library.datamonitor.bean.CheckPointRuleMap
import org.json.JSONObject

class DataCheckTask(private val dataMonitor: DataMonitor, private val ruleValues: HashMap<String, CheckPointRuleMap>,
                    private val ruleMap: CheckPointRuleMap) : Runnable {
    override fun run() {
        try {
            // Each match found by the parser is forwarded as an error event for this monitor, and
            // ruleValues is handed on as the parser's rule cache.
            val parser = DataConditionParser({ eventId, ruleCheckBean, dataError ->
                DataMonitor.onErrorDetected(dataMonitor, eventId, ruleCheckBean, dataError)
            }, ruleValues)
            val result = parser.parseDataObject(dataMonitor.data, ruleMap)
            AdLogger.info("AdDataMonitor", "result:$result")
        } catch (exp: Throwable) {
            // A throwable raised while parsing is reported under the event id catch_exception,
            // with its text and stack trace, instead of being thrown from run.
            val jsonObject = JSONObject()
            jsonObject.put("exception", exp.toString())
            jsonObject.put("stack_trace", Log.getStackTraceString(exp))
            DataMonitor.onErrorDetected(dataMonitor, "catch_exception", null, jsonObject)
        }
    }
}
