package com.kwai.network.core;

import android.graphics.Typeface;

/**
 * Both methods throw a NullPointerException on every call, so neither returns a value.
 */
public class FontLoader {
    public String getFontFamily(String str) {
        throw null;
    }

    public Typeface loadTypeface(String str) {
        throw null;
    }
}
