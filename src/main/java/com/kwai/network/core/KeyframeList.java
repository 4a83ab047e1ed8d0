/*
 * Base for animatable values stored as a list of keyframes. The single-value constructor wraps one
 * value in a one-element list, and toString prints the keyframes, or an empty string when there
 * are none.
 */
package com.kwai.network.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class KeyframeList<V, O> implements AnimatableValue<V, O> {
    public final List<Keyframe<V>> keyframes;

    public KeyframeList(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    public KeyframeList(V firstValue) {
        this(Collections.singletonList(new Keyframe<>(firstValue)));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!keyframes.isEmpty()) {
            sb.append("values=").append(Arrays.toString(keyframes.toArray()));
        }
        return sb.toString();
    }
}
