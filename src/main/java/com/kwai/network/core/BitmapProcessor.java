/*
 * Single-method hook that takes a Bitmap and returns the Bitmap to use in its place.
 */
package com.kwai.network.core;

import android.graphics.Bitmap;

public interface BitmapProcessor {

  Bitmap process(Bitmap bitmap);
}
