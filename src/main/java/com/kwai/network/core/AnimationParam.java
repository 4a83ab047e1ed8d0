package com.kwai.network.core;

/**
 * An animation of the view under viewKey, carried out by the host.
 */
public class AnimationParam {
    public int viewKey;
    public int animationType;
}
