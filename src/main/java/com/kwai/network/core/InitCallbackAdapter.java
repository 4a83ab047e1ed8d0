/*
 * Adapts a generic result callback to a KwaiInitCallback. It calls onSuccess only for a successful
 * InitResult, then asks the registered ExceptionGatherer to report.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.sdk.api.KwaiInitCallback;

public class InitCallbackAdapter implements Callback {

    public final KwaiInitCallback callback;


    public InitCallbackAdapter(@NonNull KwaiInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(@Nullable Object resultObject, @Nullable Object payloadObject) {
        // Casts fail with ClassCastException if other types are passed; null passes through.
        InitResult initResult = (InitResult) resultObject;
        Payload payload = (Payload) payloadObject;

        if (callback != null && initResult != null && initResult.success) {
            callback.onSuccess();
        }

        // The report runs after success and failure alike; without a registered gatherer the
        // method only logs a warning.
        ExceptionGatherer gatherer = ServiceManager.get(ExceptionGatherer.class);
        if (gatherer == null) {
            AdLogger.warn("Alliance-SdkInitCallback", "exceptionGatherer is null.");
            return;
        }

        gatherer.report();
    }


    @Override
    public void onCancel() {

    }

    @Override
    public void onProgress(@Nullable Object payloadObject) {
        Payload payload = (Payload) payloadObject;
    }
}
