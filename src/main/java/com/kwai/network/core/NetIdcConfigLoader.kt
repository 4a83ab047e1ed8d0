/*
 * Runnable that fills the shared NetIdcManager maps from stored preferences. It first merges the
 * saved current-using map. It then merges host lists from preferences or, when none are stored,
 * from the idc.json asset. For each host key without a current value, it fills one from fetchValue
 * and marks the key resolved. It ends by clearing isInitializing and setting initializeCompleted,
 * so those flags show whether the maps have been loaded.
 */
package com.kwai.network.core

import android.content.Context
import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

class NetIdcConfigLoader(private val context: Context) : Runnable {

    override fun run() {
        val curMap = NetIdcManager.instance.currentUsingMap()
        val sharePreferences = context.getSharedPreferences("net_idc_file_name", Context.MODE_PRIVATE)
        val curStr = sharePreferences.getString("net_idc_key_current_using", "") ?: ""
        var curTempMap = HashMap<String, String?>()
        // An empty or malformed stored string throws in the JSONObject constructor, which leaves
        // curTempMap empty and the current map unchanged.
        try {
            val curJson = JSONObject(curStr)
            for (key in curJson.keys()) {
                val value = curJson.optString(key, "")
                // Empty values and the literal text "null" are stored as empty strings rather than
                // skipped. Because these keys still count as present, the loop below never calls
                // fetchValue for them.
                curTempMap[key] = if (!TextUtils.isEmpty(value) && !TextUtils.equals("null", value)) value else ""
            }
        } catch (e: JSONException) {
        }
        curMap.putAll(curTempMap)
        val hostMap = NetIdcManager.instance.hostConfigMap()
        val hostConfigMap = LinkedHashMap<String, List<String>?>()
        try {
            val hostConfigStr = context.getSharedPreferences("net_idc_file_name", Context.MODE_PRIVATE).getString("net_idc_key_host_config", "") ?: ""
            val prefHostConfigMap = LinkedHashMap<String, List<String>?>()
            try {
                val hostConfigObj = JSONObject(hostConfigStr)
                val keys = hostConfigObj.keys();
                while (keys.hasNext()) {
                    keys.next().let {
                        if (!TextUtils.isEmpty(it)) {
                            prefHostConfigMap[it] = SdkUtils.toList(hostConfigObj.optJSONArray(it))
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace();
            }
            hostConfigMap.putAll(prefHostConfigMap)
            // Fall back to the bundled asset config when nothing is stored
            if (hostConfigMap.isEmpty()) {
                val assetHostConfigStr = AssetReader.readAsset(context, "idc.json")
                val assetHostConfigMap = LinkedHashMap<String, List<String>?>()
                try {
                    val hostConfigObj = JSONObject(assetHostConfigStr)
                    val keys = hostConfigObj.keys();
                    while (keys.hasNext()) {
                        keys.next().let {
                            if (!TextUtils.isEmpty(it)) {
                                assetHostConfigMap[it] = SdkUtils.toList(hostConfigObj.optJSONArray(it))
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace();
                }
                hostConfigMap.putAll(assetHostConfigMap)
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
        // putAll adds or overwrites keys; entries already in hostMap that are missing from the
        // loaded config are kept.
        hostMap.putAll(hostConfigMap);
        // Walks every host key, including keys the manager held before this run. Each key is
        // marked resolved whether or not fetchValue produced a value.
        for (key in NetIdcManager.instance.hostConfigMap().keys) {
            if (!NetIdcManager.instance.currentUsingMap().containsKey(key)) {
                val value = NetIdcManager.instance.fetchValue(key);
                if (value.isNotEmpty()) {
                    NetIdcManager.instance.currentUsingMap().put(key, value)
                }
            }
            NetIdcManager.instance.markResolved(key);
        }
        NetIdcManager.isInitializing = false
        NetIdcManager.initializeCompleted = true
        AdLogger.log("NetIdcManager", "initNetIdcConfig success")

    }
}
