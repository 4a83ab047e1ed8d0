/*
 * Wraps a SimpleValueCallback so it can be used as a ValueCallback.
 */
package com.kwai.network.core;

/**
 * Forwards every getValue call to the stored SimpleValueCallback.
 */
public class ValueCallbackAdapter extends ValueCallback {

    public final SimpleValueCallback delegate;

    /**
     * The drawable argument is not kept; getValue returns whatever the stored callback returns for
     * that frame.
     */
    public ValueCallbackAdapter(LottieDrawable drawable,
                                SimpleValueCallback callback) {
        delegate = callback;
    }

    @Override
    public Object getValue(FrameInfo frameInfo) {
        return delegate.getValue(frameInfo);
    }
}
