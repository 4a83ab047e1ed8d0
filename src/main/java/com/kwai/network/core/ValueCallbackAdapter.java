package com.kwai.network.core;

/**
 * Forwards every getValue call to the stored Callback.
 */
public class ValueCallbackAdapter extends ValueCallback {

    public final Callback delegate;

    public ValueCallbackAdapter(AnimationHost dynamicKeyframeAnimation,
                                Callback customListener) {
        delegate = customListener;
    }

    @Override
    public Object getValue(FrameInfo frameInfo) {
        return delegate.getValue(frameInfo);
    }
}
