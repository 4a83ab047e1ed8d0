package com.kwai.network.core;

/**
 * Used when the HTTP service cannot be created: every request fails at once with an
 * IllegalStateException and response type -1.
 */
public class NoopNetworkService implements NetworkService {
    @Override
    public <T> void request(Request request, ResponseCallback<T> callback) {
        // With a null callback the request is dropped; otherwise the error arrives on the calling
        // thread before request returns.
        if (callback != null) {
            callback.onError(request, new IllegalStateException("no network service"),
                    new ResponseCallback.HttpResponse(-1));
        }
    }

    @Override
    public boolean isAvailable() {
        // Lets callers tell this service from a working one.
        return false;
    }
}
