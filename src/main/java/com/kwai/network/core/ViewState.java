package com.kwai.network.core;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Per-view state. It starts hidden, at alpha 1, with nothing set.
 */
public class ViewState {

  @Nullable
  public ColorFill layout = null;
  public float alpha = 1.0f;
  @Nullable
  public Insets shadow = null;
  @Nullable
  public Drawable background = null;
  public boolean visible = false;
}
