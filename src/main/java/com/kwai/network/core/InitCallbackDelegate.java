/*
 * Wraps a KwaiInitCallback and forwards each init result to it by posting to
 * NetworkExecutors.handler, while logging and tracking the result. Failure codes pass through
 * KwaiErrorMapper before the wrapped callback sees them. A null wrapped callback only skips the
 * forwarding, and exceptions raised while posting or logging are caught and logged.
 */
package com.kwai.network.core;

import com.kwai.network.sdk.api.KwaiInitCallback;
import com.kwai.network.sdk.constant.KwaiError;

public class InitCallbackDelegate implements KwaiInitCallback {

    public final KwaiInitCallback callback;

    public InitCallbackDelegate(KwaiInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(int errorCode, String msg) {
        try {
            if (callback != null) {
                // The error mapping runs inside the posted task on the handler's thread, not on
                // the caller's thread.
                NetworkExecutors.handler.post(() -> reportError(errorCode));
            }
            AdLogger.d("KsInitCallbackDelegate", "onFail:code " + errorCode + " ," + "msg:" + msg);
            // The code is embedded as a JSON string value, for example {"errorCode":"5"}.
            Tracker.instance.logErrorText("alliance_sdk_init_error", "{\"errorCode\":\"" + errorCode + "\"}");
        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }

    private void reportError(int errorCode) {
        KwaiError error = KwaiErrorMapper.resolveError(errorCode, null);
        callback.onFail(error.getCode(), error.getMsg());
    }

    @Override
    public void onSuccess() {
        try {
            if (callback != null) {
                NetworkExecutors.handler.post(callback::onSuccess);
            }
            AdLogger.d("KsInitCallbackDelegate", "onSuccess");
            Tracker.instance.logEventText("alliance_sdk_init_success", "");
        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }
}
