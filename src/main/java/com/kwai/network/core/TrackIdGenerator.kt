package com.kwai.network.core

import android.os.SystemClock
import android.util.Base64
import java.util.UUID

/**
 * Builds a request id by Base64-encoding appId, input id, a random UUID and a suffix joined with
 * '#'. A null appId or input id contributes nothing between its separators. Base64.DEFAULT wraps
 * output lines, so the id can contain newline characters. If encoding throws, elapsedRealtime as a
 * string is used instead.
 */
object TrackIdGenerator {
    fun generateRequestId(inputId: String?): String {
        val appId = SdkUtils.sdkConfig?.appId ?: ""
        val processedInput = inputId ?: ""
        val randomUUID = UUID.randomUUID()
        val suffix = RequestIdSuffix.get()
        return try {
            String(
                Base64.encode(
                    "$appId#$processedInput#$randomUUID#$suffix".toByteArray(),
                    Base64.DEFAULT
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            SystemClock.elapsedRealtime().toString()
        }
    }
}
