package com.kwai.network.core;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import okio.Okio;

/**
 * Reads bundled assets as text.
 */
public final class AssetReader {
    private AssetReader() {
    }

    /**
     * The asset's content as UTF-8 text, or null when it is missing or cannot be read.
     */
    @Nullable
    public static String readAsset(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        // try-with-resources closes the stream on success and on IOException. The whole asset is
        // read into memory.
        try (InputStream in = context.getAssets().open(name)) {
            return Okio.buffer(Okio.source(in)).readUtf8();
        } catch (IOException e) {
            return null;
        }
    }
}
