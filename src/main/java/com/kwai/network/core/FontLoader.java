/*
 * Declares font lookups by font name: one gives a family string, one a Typeface.
 */
package com.kwai.network.core;

import android.graphics.Typeface;

public class FontLoader {
    public String getFontFamily(String fontName) {
        throw null;
    }

    public Typeface loadTypeface(String fontName) {
        throw null;
    }
}
