package com.kwai.network.core;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Per-view state. It starts hidden, at scale 1, with nothing set.
 */
public class ViewState {

  @Nullable
  public ColorFill layout = null;
  public float scale = 1.0f;
  @Nullable
  public Insets tint = null;
  @Nullable
  public Drawable placeholder = null;
  public boolean visible = false;
}
