package com.kwai.network.core

import com.kwai.network.sdk.constant.KwaiError

/**
 * Maps numeric error codes from the network layer to KwaiError values.
 */
object KwaiErrorMapper {
    private val errorMap = hashMapOf(
        400 to KwaiError.INVALID_REQUEST,
        500 to KwaiError.NETWORK_ERROR,
        -1 to KwaiError.NETWORK_ERROR
    )

    /**
     * 将数字错误码映射为SDK错误
     */
    @JvmStatic
    @JvmOverloads
    fun resolveError(errorCode: Int, errorMessage: String? = null): KwaiError {
        // For example, 400 becomes INVALID_REQUEST, 500 and -1 become NETWORK_ERROR, and 1000001
        // becomes INTERNAL_ERROR. Any other code, including exactly 1000000, becomes UNKNOWN.
        val error = errorMap[errorCode]
        if (error != null) {
            return error.also {
                // Only INVALID_REQUEST takes the caller's message, and only when that message is
                // non-empty.
                if (it.code == KwaiError.INVALID_REQUEST.code && !errorMessage.isNullOrEmpty()) {
                    it.msg = errorMessage
                }
            }
        } else if (errorCode > 1000000) {
            return KwaiError.INTERNAL_ERROR
        }

        return KwaiError.UNKNOWN
    }
}
