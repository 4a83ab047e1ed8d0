package com.kwai.network.core;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs a list of keyframes: keeps the overall progress (0..1 of the frame range), finds the current
 * keyframe, eases the progress through it and asks the subclass for the value there. A value callback,
 * when set, may override the value; listeners hear of every change.
 *
 * @param <K> keyframe value type
 * @param <A> animated (output) value type
 */
public abstract class BaseKeyframeAnimation<K, A> {

    public interface AnimationListener {
        void onValueChanged();
    }

    /**
     * Listeners are walked by index. A listener added during notification is also called in that
     * pass.
     */
    public final List<AnimationListener> listeners = new ArrayList<>(1);
    public final List<? extends Keyframe<K>> keyframes;
    public float progress = 0f;
    @Nullable
    public ValueCallback<A> valueCallback;

    /**
     * Frame range the keyframes' frames are measured against; by default frames are progress values.
     */
    public float rangeStartFrame = 0f;
    /**
     * With the default range 0..1, keyframe frames count directly as progress values.
     */
    public float rangeEndFrame = 1f;

    @Nullable
    public Keyframe<K> cachedKeyframe;
    /**
     * -1 lies outside 0..1, and cachedKeyframe starts null, so the first getValue never hits the
     * cache.
     */
    public float cachedLinearProgress = -1f;
    @Nullable
    public A cachedValue;

    public BaseKeyframeAnimation(@Nullable List<? extends Keyframe<K>> keyframes) {
        // A null list becomes empty. getCurrentKeyframe and getValue then return null.
        this.keyframes = keyframes != null ? keyframes : Collections.<Keyframe<K>>emptyList();
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setFrameRange(float startFrame, float endFrame) {
        this.rangeStartFrame = startFrame;
        this.rangeEndFrame = endFrame;
        // Frame positions in progress terms change, so dropping cachedKeyframe forces the next
        // getValue to recompute.
        cachedKeyframe = null;
        notifyListeners();
    }

    public void setProgress(float progress) {
        if (progress == this.progress) {
            return;
        }
        // Progress is stored before the static check, so getProgress stays current even when
        // listeners are not told.
        this.progress = progress;
        // A single static keyframe gives the same value at every progress.
        if (keyframes.size() == 1 && keyframes.get(0).isStatic() && valueCallback == null) {
            return;
        }
        notifyListeners();
    }

    public float getProgress() {
        return progress;
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Nullable
    public Keyframe<K> getCurrentKeyframe() {
        if (keyframes.isEmpty()) {
            return null;
        }
        // The last keyframe is checked first and returned for any progress from its start onward.
        // The loop covers indexes size-2 down to 1. Index 0 is the fallback, so progress before
        // the first start also maps to it.
        Keyframe<K> current = keyframes.get(keyframes.size() - 1);
        if (progress >= current.getStartProgress(rangeStartFrame, rangeEndFrame)) {
            return current;
        }
        for (int i = keyframes.size() - 2; i >= 1; i--) {
            current = keyframes.get(i);
            if (current.containsProgress(progress, rangeStartFrame, rangeEndFrame)) {
                return current;
            }
        }
        return keyframes.get(0);
    }

    /**
     * Progress through the current keyframe before easing, from 0 to 1.
     */
    public float getLinearCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe == null || keyframe.isStatic()) {
            return 0f;
        }
        float start = keyframe.getStartProgress(rangeStartFrame, rangeEndFrame);
        float end = keyframe.getEndProgress(rangeStartFrame, rangeEndFrame);
        // A zero-length or reversed keyframe would divide by zero or go negative.
        if (end <= start) {
            return 0f;
        }
        // Example: start 0.2, end 0.6, progress 0.5 gives 0.3 / 0.4 = 0.75. The clamp matters
        // because the first and last keyframes are returned outside their own span.
        float linear = (progress - start) / (end - start);
        return Math.max(0f, Math.min(1f, linear));
    }

    /**
     * Progress through the current keyframe after the keyframe's interpolator.
     */
    public float getInterpolatedCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe == null || keyframe.isStatic()) {
            return 0f;
        }
        return keyframe.interpolator.getInterpolation(getLinearCurrentKeyframeProgress());
    }

    public A getValue() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe == null) {
            return null;
        }
        float linearProgress = getLinearCurrentKeyframeProgress();
        // The cache holds only without a callback. Comparing linear progress is enough, since
        // eased progress follows from it for the same keyframe.
        if (valueCallback == null && keyframe == cachedKeyframe && linearProgress == cachedLinearProgress) {
            return cachedValue;
        }
        A value = getValue(keyframe, getInterpolatedCurrentKeyframeProgress());
        cachedKeyframe = keyframe;
        cachedLinearProgress = linearProgress;
        cachedValue = value;
        return value;
    }

    public void setValueCallback(@Nullable ValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
        // The cached value was made without this callback, so it is dropped.
        cachedKeyframe = null;
        notifyListeners();
    }

    /**
     * The end frame handed to value callbacks; an open end counts as the start frame.
     */
    public static float endFrameOf(Keyframe<?> keyframe) {
        // A null endFrame would unbox to a NullPointerException, so the start frame stands in.
        return keyframe.endFrame != null ? keyframe.endFrame : keyframe.startFrame;
    }

    /**
     * keyframeProgress is the eased progress through keyframe.
     */
    public abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
