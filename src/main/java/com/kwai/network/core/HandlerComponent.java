/*
 * Image loading contract that loads into an ImageView, loads at a given size through a callback,
 * or loads with loading and error placeholders, with the nested callback types it reports through.
 */
package com.kwai.network.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface HandlerComponent {
	interface CompletionCallback {
		void onSuccess();
		void onFailure(@Nullable Exception e);
	}

	interface LoadCallback {
		void onBitmapLoaded(Bitmap bitmap);
		void onError(Exception e, @Nullable Drawable placeholder);
	}

	void loadInto(@NonNull String imageUrl, @NonNull ImageView target);

	void loadResized(@NonNull String imageUrl, @NonNull ResizedImageCallback callback, int width, int height);

	/**
	 * Both placeholders and the callback may be null.
	 */
	void loadWithPlaceholders(
			@NonNull String imageUrl,
			@Nullable Drawable loadingPlaceholder,
			@Nullable Drawable errorPlaceholder,
			@Nullable LoadCallback callback
	);
}
