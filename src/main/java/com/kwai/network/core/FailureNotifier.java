package com.kwai.network.core;

/**
 * Hands a parsed response whose status is not 200 to the owner's delegate as an error; the status
 * and message are copied into the HttpResponse.
 */
public final class FailureNotifier implements Runnable {
    public final JsonResponseCallback owner;
    public final NetworkService.Request request;
    public final ParsedResponse<?> parsed;
    public final NetworkService.ResponseCallback.HttpResponse response;

    public FailureNotifier(JsonResponseCallback owner, NetworkService.Request request,
                           ParsedResponse<?> parsed, NetworkService.ResponseCallback.HttpResponse response) {
        this.owner = owner;
        this.request = request;
        this.parsed = parsed;
        this.response = response;
    }

    @Override
    public void run() {
        NetworkService.ResponseCallback delegate = owner.delegate;
        // The status and message are copied into the response only when a delegate exists.
        if (delegate != null) {
            response.errorCode = parsed.status;
            response.errorMessage = parsed.message;
            // For example, status 500 with message "busy" gives "status 500: busy". A null message
            // appears as "null".
            delegate.onError(request, new Exception("status " + parsed.status + ": " + parsed.message), response);
        }
    }
}
