/*
 * Base for animated transitions that keeps the action context and a map of TransitionState by
 * integer key, and plays animators together as one AnimatorSet that cancel() stops.
 */
package com.kwai.network.core;

import android.animation.Animator;
import android.animation.AnimatorSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public abstract class BaseTransition implements Cancellable {
	@NonNull
	public final ActionContext host;
	@Nullable
	public AnimatorSet animatorSet;
	@NonNull
	public final Map<Integer, TransitionState> states;

	public void playAnimators(List<Animator> animatorList) {
		// An empty list returns before the old set is cancelled, so any running animation keeps
		// going.
		if (animatorList.size() <= 0) {
			return;
		}
		if (animatorSet != null) {
			animatorSet.cancel();
		}
		animatorSet = new AnimatorSet();
		animatorSet.playTogether(animatorList);
		// A start failure is logged, not thrown.
		try {
			animatorSet.start();
		} catch (IllegalStateException e) {
			AdLogger.error("ADBaseTransition", "playAnimator: ", e);
		}
	}

	public BaseTransition(@NonNull ActionContext host,
			@NonNull  Map<Integer, TransitionState> states) {
		this.host = host;
		this.states = states;
	}

	@Override
	public void cancel() {
		if (animatorSet != null) {
			animatorSet.cancel();
		}
	}
}
