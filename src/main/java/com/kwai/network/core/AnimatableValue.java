package com.kwai.network.core;

/**
 * Model-level animated value that creates the keyframe animation reading it.
 */
public interface AnimatableValue<K, A> {

    /**
     * K is the keyframe value type; A is the value the animation yields.
     */
    BaseKeyframeAnimation<K, A> createAnimation();
}
