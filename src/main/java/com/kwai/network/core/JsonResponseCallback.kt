/*
 * Turns a raw string HTTP response into a ParsedResponse for a typed delegate callback, and posts
 * its outcomes to the registered CallbackExecutor instead of calling the delegate directly. The
 * JSON body is read for status, message and data. Data becomes either the raw string or a
 * JsonModel built from a target class, taken from a TypedCallback's declared class or else from
 * the delegate's generic argument. Status 200 goes to SuccessNotifier, any other status to
 * FailureNotifier, and parse errors to ExceptionNotifier.
 */
package com.kwai.network.core

import android.text.TextUtils
import com.kuaishou.commercial.utility.ioc.ServiceManager
import com.kwai.network.core.NetworkService.ResponseCallback.HttpResponse
import org.json.JSONObject
import java.lang.reflect.ParameterizedType

class JsonResponseCallback<T>(@JvmField val delegate: NetworkService.ResponseCallback<T>?) :
    NetworkService.ResponseCallback<String> {

    override fun onSuccess(
        request: NetworkService.Request?, response: String?,
        httpResponse: HttpResponse
    ) {
        RequestTracer.onResponse(request)
        // A null or empty body skips parsing: HEAD requests go to CallbackNotifier, and every
        // other method, including a null request, goes to EmptyResponseNotifier.
        if (response.isNullOrEmpty()) {
            val notifier = if (TextUtils.equals(
                    (request as HttpRequest?)?.method, "HEAD"
                )
            ) {
                CallbackNotifier(this, request, httpResponse)
            } else {
                EmptyResponseNotifier(this, request, httpResponse)
            }
            postToExecutor(notifier)
            return
        }
        // Stays null when the delegate is null or parsing threw, and in that case no success or
        // failure notifier is posted.
        var result: ParsedResponse<*>? = null
        delegate?.let { del ->
            var handled = false
            try {
                if (del is NetworkService.TypedCallback<*>) {
                    del as NetworkService.TypedCallback<Any>
                    result = ParsedResponse<Any?>().also {
                        val obj = JSONObject(response)
                        obj.optInt("port")
                        obj.optString("host")
                        it.status = obj.optInt("status")
                        it.message = obj.optString("message")
                        obj.optString("timestamp")
                        val payload = obj.optString("data")
                        // Compared by Class.toString, so a String response class keeps the data
                        // field verbatim; for example, {"status":200,"data":"abc"} yields data
                        // "abc".
                        if (TextUtils.equals("class java.lang.String", del.responseClass.toString())) {
                            it.data = payload
                        } else if (!TextUtils.isEmpty(payload)) {
                            // The class needs a public no-arg constructor and must be a JsonModel;
                            // otherwise the exception is caught and reported.
                            val model = del.responseClass.newInstance() as JsonModel
                            model.parseJson(JSONObject(payload))
                            it.data = model
                        } else {
                            // An absent or empty data field with a model class yields null data,
                            // not an empty model.
                            it.data = null
                        }
                    }
                    handled = true
                }
            } catch (e: Exception) {
                // Reported once: the generic-argument parse below is skipped.
                handled = true
                postToExecutor(ExceptionNotifier(this, e, request, httpResponse))
            }

            // 未按声明类型解析时，按回调的泛型参数解析
            if (!handled) {
                val genericInterfaces = del.javaClass.genericInterfaces
                if (genericInterfaces != null) {
                    try {
                        // Throws if the callback's first interface is not parameterized; the error
                        // is reported through ExceptionNotifier.
                        val actualType = genericInterfaces[0] as ParameterizedType
                        // For a delegate declared as ResponseCallback<Foo>, this is Foo; it must
                        // be a plain Class rather than another parameterized type, or the cast
                        // below throws.
                        val target = actualType.actualTypeArguments[0]
                        result = ParsedResponse<Any?>().also {
                            val obj = JSONObject(response)
                            obj.optInt("port")
                            obj.optString("host")
                            it.status = obj.optInt("status")
                            it.message = obj.optString("message")
                            obj.optString("timestamp")
                            val payload = obj.optString("data")
                            if (TextUtils.equals(
                                    "class java.lang.String",
                                    target.toString()
                                )
                            ) {
                                it.data = payload
                            } else if (!TextUtils.isEmpty(payload)) {
                                val model = (target as Class<*>).newInstance() as JsonModel
                                model.parseJson(JSONObject(payload))
                                it.data = model
                            } else {
                                it.data = null
                            }
                        }
                    } catch (parseError: Exception) {
                        postToExecutor(
                            ExceptionNotifier(
                                this,
                                parseError,
                                request,
                                httpResponse
                            )
                        )
                    }
                }
            }
        }
        result?.let { parsed ->
            val notifier = if (parsed.status == 200) {
                SuccessNotifier(this, request, parsed, httpResponse)
            } else {
                FailureNotifier(this, request, parsed, httpResponse)
            }
            postToExecutor(notifier)
        }
    }

    /**
     * If no CallbackExecutor is registered with ServiceManager, the runnable is dropped and the
     * delegate is never notified.
     */
    fun postToExecutor(runnable: Runnable) {
        val callbackExecutor =
            ServiceManager.get((CallbackExecutor::class.java)) ?: return
        callbackExecutor.execute(runnable)
    }

    override fun onError(
        request: NetworkService.Request?,
        exception: Exception?,
        httpResponse: HttpResponse
    ) {
        val notifier = Runnable {
            delegate?.onError(
                request,
                exception,
                httpResponse
            )
        }
        // Unlike onSuccess, which traces the response before dispatching, the error is traced
        // after the notifier is posted.
        postToExecutor(notifier)
        RequestTracer.onError(request)
    }
}
