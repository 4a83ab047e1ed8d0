/*
 * Runnable that carries an exception with its request and response, so the error can be delivered
 * to the owner's delegate later, on whichever thread runs it.
 */
package com.kwai.network.core;

/**
 * Reports an exception raised while handling a response to the owner's delegate.
 */
public final class ExceptionNotifier implements Runnable {
    public final JsonResponseCallback owner;
    public final Exception exception;
    public final NetworkService.Request request;
    public final NetworkService.ResponseCallback.HttpResponse response;

    public ExceptionNotifier(JsonResponseCallback owner, Exception exception,
                             NetworkService.Request request, NetworkService.ResponseCallback.HttpResponse response) {
        this.owner = owner;
        this.exception = exception;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        // The delegate is looked up at run time; when it is null the exception is not delivered
        // anywhere.
        NetworkService.ResponseCallback delegate = owner.delegate;
        if (delegate != null) {
            delegate.onError(request, exception, response);
        }
    }
}
