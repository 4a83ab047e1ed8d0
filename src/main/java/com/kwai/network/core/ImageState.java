package com.kwai.network.core;

import androidx.annotation.Nullable;

/** Attributes of an image node: source url and scale type (0 fit, 1 crop, 2 stretch). */
public class ImageState extends ViewState {
    @Nullable
    public String url;
    /**
     * ImageNode treats values other than 1 and 2 as 0.
     */
    public int scaleType;
}
