/*
 * Runnable that delivers a parsed status-200 response. It passes the request, the parsed data and
 * the raw response to the owner's delegate. The delegate is read only when run() executes, so one
 * cleared in the meantime means the result is dropped.
 */
package com.kwai.network.core;

/**
 * Hands a parsed response with status 200 to the owner's delegate.
 */
public final class SuccessNotifier implements Runnable {
    public final JsonResponseCallback owner;
    public final NetworkService.Request request;
    public final ParsedResponse<?> parsed;
    public final NetworkService.ResponseCallback.HttpResponse response;

    public SuccessNotifier(JsonResponseCallback owner, NetworkService.Request request,
                           ParsedResponse<?> parsed, NetworkService.ResponseCallback.HttpResponse response) {
        this.owner = owner;
        this.request = request;
        this.parsed = parsed;
        this.response = response;
    }

    @Override
    public void run() {
        NetworkService.ResponseCallback delegate = owner.delegate;
        if (delegate != null) {
            delegate.onSuccess(request, parsed.data, response);
        }
    }
}
