/*
 * Service contract for sending a request described by path, method and optional tags, with the
 * typed result or exception delivered to a callback together with an HttpResponse. TypedCallback
 * lets a callback carry its response class, and the service reports itself available by default.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kuaishou.commercial.utility.ioc.interfaces.Service;

import java.util.List;

public interface NetworkService extends Service {
    interface Request {
        String getPath();

        String getMethod();

        @Nullable
        List<String> getTags();
    }

    interface ResponseCallback<T> {

        void onSuccess(Request request, T data, @NonNull HttpResponse response);

        void onError(Request request, Exception exception, @NonNull HttpResponse response);

        class HttpResponse {
            public int type;
            /**
             * Stays -1 until some code assigns a real error code.
             */
            public int errorCode = -1;
            public String errorMessage;

            public HttpResponse(int type) {
                this.type = type;
            }
        }
    }

    abstract class TypedCallback<T> implements ResponseCallback<T> {
        public Class<T> responseClass;

        public TypedCallback() {
        }

        public TypedCallback(Class<T> responseClass) {
            this.responseClass = responseClass;
        }
    }

    <T> void request(final Request request, final ResponseCallback<T> callback);

    @Override
    default boolean isAvailable() {
        return true;
    }
}
