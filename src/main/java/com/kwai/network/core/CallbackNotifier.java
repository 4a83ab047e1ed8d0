/*
 * Runnable that forwards a stored request and HTTP response to a callback's delegate, passing null
 * in place of a body.
 */
package com.kwai.network.core;

/**
 * Passes a response on to the owner's delegate callback, without a body.
 */
public final class CallbackNotifier implements Runnable {
    public final NetworkService.ResponseCallback.HttpResponse response;
    public final NetworkService.Request request;
    public final JsonResponseCallback owner;

    public CallbackNotifier(JsonResponseCallback jsonResponseCallback, NetworkService.Request request, NetworkService.ResponseCallback.HttpResponse httpResponse) {
        this.owner = jsonResponseCallback;
        this.request = request;
        this.response = httpResponse;
    }

    @Override
    public final void run() {
        // The delegate is read when run executes, not at construction, so a delegate cleared in
        // between means nothing is called.
        NetworkService.ResponseCallback responseCallback = this.owner.delegate;
        if (responseCallback != null) {
            responseCallback.onSuccess(this.request, null, this.response);
        }

    }
}
