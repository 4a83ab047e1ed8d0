/*
 * Callback for a float array update at an index, annotated to run on the main thread.
 */
package com.kwai.network.core;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

public interface FloatArrayListener {
	@MainThread
	void onFloatsUpdated(int index, @NonNull float[] floatValues);
}
