package com.kwai.network.core;

import androidx.annotation.Nullable;

/** Attributes of a text or button node; size in sp, 0 keeps the view's default. */
public class TextState extends ViewState {
    @Nullable
    public String text;
    public float textSize;
    @Nullable
    public Integer textColor;
    /** 0 means no limit. */
    public int maxLines;
    public boolean bold;
    /**
     * This is compared with LayoutSpec.ALIGN_CENTER and ALIGN_END; any other value means start.
     */
    public int textAlign;
}
