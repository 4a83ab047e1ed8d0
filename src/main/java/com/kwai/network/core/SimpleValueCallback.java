package com.kwai.network.core;

/**
 * Value callback in the form of a single method, wrapped into a ValueCallback by ValueCallbackAdapter.
 */
public interface SimpleValueCallback<T> {

    /**
     * Returns the value to use for the frame that frameInfo describes.
     */
    T getValue(FrameInfo<T> frameInfo);
}
