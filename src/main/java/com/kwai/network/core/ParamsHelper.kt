/*
 * Builds the common parameter map sent with SDK requests: the request id, the app id, a JSON array
 * with one entry per impression, and device and app JSON objects. Missing strings become empty
 * strings, so all six keys are set on each call.
 */
package com.kwai.network.core

import android.content.Context
import android.os.Build
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.framework.adRequest.info.Impression
import com.kwai.network.sdk.loader.common.KwaiAdRequest
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * The params every SDK request carries: the request (track) id, the app id, the asked-for slots,
 * and the device and app the request comes from.
 */
internal object ParamsHelper {

    fun buildCommonParams(
        impressions: List<Impression>,
        trackId: String?,
        request: KwaiAdRequest?
    ): Map<String, Any?> {
        // Insertion order makes iteration return the keys in the order they are put below.
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["requestId"] = trackId ?: ""
        params["appId"] = SdkUtils.sdkConfig?.appId ?: ""
        val impInfo = JSONArray()
        impressions.forEach {
            impInfo.put(JSONObject().apply {
                // The impression's own tagId is used first, then the request's tagId, then an
                // empty string.
                put("tagId", it.tagId ?: request?.tagId ?: "")
                put("bidFloor", it.bidFloor)
                put("bidFloorCur", it.bidFloorCur)
            })
        }
        params["impInfo"] = impInfo
        params["deviceInfo"] = deviceInfo()
        params["appInfo"] = appInfo(ServiceManager.getContext())
        return params
    }

    private fun deviceInfo(): JSONObject {
        return JSONObject().apply {
            put("osType", "android")
            put("osVersion", Build.VERSION.RELEASE ?: "")
            put("sdkInt", Build.VERSION.SDK_INT)
            put("manufacturer", Build.MANUFACTURER ?: "")
            put("model", Build.MODEL ?: "")
            // Only the language code of the default locale is sent, not the country.
            put("language", Locale.getDefault().language)
        }
    }

    /**
     * A null context gives an empty object, and a failed package lookup still leaves packageName
     * set, with the error only logged.
     */
    private fun appInfo(context: Context?): JSONObject {
        val json = JSONObject()
        if (context == null) return json
        json.put("packageName", context.packageName)
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            json.put("versionName", info.versionName ?: "")
        } catch (e: Exception) {
            AdLogger.warn("ParamsHelper", "package info unavailable: " + e.message)
        }
        return json
    }
}
