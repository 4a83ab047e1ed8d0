/*
 * Builds the SDK config request by copying common parameters, with a newly generated request ID,
 * into a KNRequestBodyImpl aimed at ApiUrls.SDK_CONFIG_URL.
 */
package com.kwai.network.core

import android.text.TextUtils

internal class RewardRequestBuilder {

    fun buildRewardRequest(): NetworkService.Request {
        val params: MutableMap<String, Any?> = mutableMapOf()

        val commonParams = ParamsHelper.buildCommonParams(emptyList(), TrackIdGenerator.generateRequestId(""), null)
        params.putAll(commonParams)

        return KNRequestBodyImpl().apply {
            url = ApiUrls.SDK_CONFIG_URL
            // Inside apply, params is the local map and this.params is the request's map; entries
            // with empty keys are skipped.
            params.forEach {
                if (!TextUtils.isEmpty(it.key)) {
                    this.params[it.key] = it.value
                }
            }
        }
    }
}
