/*
 * Runnable that captures a callback owner, request and response, so an empty-body error can be
 * reported later on whatever thread runs it.
 */
package com.kwai.network.core;

/**
 * Reports an empty response body to the owner's delegate as an error.
 */
public final class EmptyResponseNotifier implements Runnable {
    public final JsonResponseCallback owner;
    public final NetworkService.Request request;
    public final NetworkService.ResponseCallback.HttpResponse response;

    public EmptyResponseNotifier(JsonResponseCallback owner, NetworkService.Request request,
                                 NetworkService.ResponseCallback.HttpResponse response) {
        this.owner = owner;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        // The delegate is read when run, not at construction, so the current delegate gets the
        // error; if it is null the error is dropped.
        NetworkService.ResponseCallback delegate = owner.delegate;
        if (delegate != null) {
            delegate.onError(request, new Exception("empty response"), response);
        }
    }
}
