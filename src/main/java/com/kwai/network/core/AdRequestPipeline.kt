/*
 * Builds the ad request for a reward or interstitial load and sends it through the registered
 * NetworkService. buildRequest turns a KwaiAdRequest into an HTTP request, and loadAd sends it and
 * hands back the first returned ad. Failures reach the caller only through the onError lambda.
 * Success reaches the caller through the AdLoadCallback.
 */
package com.kwai.network.core

import android.text.TextUtils
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.framework.adCommon.model.KNAdInfo
import com.kwai.network.framework.adCommon.model.KNData
import com.kwai.network.framework.adRequest.info.Impression
import com.kwai.network.sdk.constant.KwaiError
import com.kwai.network.sdk.loader.common.KwaiAdRequest

internal object AdRequestPipeline {

    fun getRequestTag(adRequest: KwaiAdRequest): String {
        // The lookup key is the request's own hashCode as a string, so a tag can be found only
        // under that key in extParams; with no such entry the result is "".
        return adRequest.extParams[adRequest.hashCode().toString()] ?: ""
    }

    fun buildRequest(
        inputId: String?,
        request: KwaiAdRequest,
        isRewardVideo: Boolean,
        onError: (KwaiError) -> Unit
    ): NetworkService.Request? {
        val impression = Impression().apply {
            this.tagId = request.tagId
            // A missing or empty bidfloorcur leaves the Impression's default currency unchanged.
            request.extParams["bidfloorcur"]?.takeIf { it.isNotEmpty() }?.let {
                this.bidFloorCur = it
            }
        }

        request.extParams["bidfloor"]?.takeIf { it.isNotEmpty() }?.let { bidFloor ->
            try {
                impression.bidFloor = bidFloor.toDouble()
            } catch (e: Throwable) {
                impression.bidFloor = 0.0
                onError.invoke(KwaiError.BID_FLOOR_ERROR)
                return null
            }
        }
        val params: MutableMap<String, Any?> = LinkedHashMap()
        val buildParams = ParamsHelper.buildCommonParams(
            listOf(impression),
            inputId,
            request
        )
        params.putAll(buildParams)
        // adType
        params["adType"] = if (isRewardVideo) "KN_REWARD_VIDEO" else "KN_INTERSTITIAL"

        val httpRequest: HttpRequest = KNRequestBodyImpl()
        httpRequest.url = ApiUrls.SDK_AD_URL
        params.forEach {
            // Entries with an empty key are dropped and never reach the HTTP params.
            if (!TextUtils.isEmpty(it.key)) {
                httpRequest.params[it.key] = it.value
            }
        }
        return httpRequest
    }

    fun loadAd(
        request: NetworkService.Request?,
        callback: AdLoadCallback<KNAdInfo>,
        onError: ((KwaiError) -> Unit)
    ) {
        // A null request or a missing NetworkService returns without calling either callback, so
        // the caller gets no result at all.
        if (request == null) return
        val networkService = ServiceManager.get(NetworkService::class.java) ?: return
        networkService.request(
            request,
            object : NetworkService.TypedCallback<KNData>(KNData::class.java) {
                override fun onError(
                    request: NetworkService.Request?,
                    e: Exception?,
                    httpResponse: NetworkService.ResponseCallback.HttpResponse
                ) {
                    AdLogger.log(
                        "InterstitialRewardAdNet",
                        "onFailure httpResponse:" + httpResponse.type + " " + httpResponse.errorMessage
                    )
                    // The response type is used as the numeric code; for example, 400 becomes
                    // INVALID_REQUEST carrying the server message.
                    val error: KwaiError = KwaiErrorMapper.resolveError(
                        httpResponse.type, httpResponse.errorMessage
                    )
                    onError.invoke(error)
                }

                override fun onSuccess(
                    request: NetworkService.Request?,
                    knData: KNData?,
                    httpResponse: NetworkService.ResponseCallback.HttpResponse,
                ) {
                    // Only the first ad in the list is used; a null response, a null list or an
                    // empty list is reported as NO_FILL.
                    val adInfo: KNAdInfo? = knData?.adInfoList?.firstOrNull()
                    if (adInfo == null) {
                        onError.invoke(KwaiError.NO_FILL)
                        return
                    }

                    val wrapper = KNAdInfoWrapper(adInfo)
                    ServiceManager.get(DataMonitorHook::class.java)?.monitor(adInfo, "knAdInfo", wrapper)

                    callback.onLoaded(adInfo)
                }
            }
        )
    }
}
