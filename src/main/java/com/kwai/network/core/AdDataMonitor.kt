package com.kwai.network.core

import org.json.JSONObject

internal class AdDataMonitor : DataMonitorHook {

    /**
     * Data types without a common rule are dropped. Otherwise the check runs in the background
     * only when the random draw does not exceed checkRate.
     */
    override fun monitor(data: Any?, dataTypeKey: String, evalExp: ((JSONObject) -> Unit)?) {
        val dataMonitor = DataMonitor(data, dataTypeKey, evalExp)
        val defaultRuleMap = dataMonitor.ruleMap.commonRules?.get(dataMonitor.dataTypeKey)
        val ruleMap = dataMonitor.ruleMap.checkPoint
        if (defaultRuleMap == null) {
            AdLogger.info("AdDataMonitor", "unknown dataType")
            return
        }
        val rand = RandomUtil.random.nextFloat()
        if (rand > defaultRuleMap.checkRate) {
            AdLogger.info("AdDataMonitor", "${dataMonitor.dataTypeKey} not hit data monitor")
            return
        }
        SdkUtils.executeInBackground(
            DataCheckTask(
                dataMonitor,
                ruleMap,
                defaultRuleMap
            )
        )
    }
}
