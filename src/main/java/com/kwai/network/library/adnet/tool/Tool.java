package com.kwai.network.library.adnet.tool;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * What request signing uses: the text to sign and the MAC algorithm.
 */
public final class Tool {
    private Tool() {
    }

    /**
     * The text signed for a request: its HTTP method in upper case ("" when none).
     */
    @NonNull
    public static String inputContent(@Nullable String method) {
        // For example, "post" gives "POST". Locale.ROOT makes the signed text the same on every
        // device.
        return method == null ? "" : method.toUpperCase(Locale.ROOT);
    }

    /**
     * The javax.crypto.Mac algorithm of the request signature.
     */
    @NonNull
    public static String algorithm() {
        // Must match the javax.crypto.Mac name exactly, or getInstance fails.
        return "HmacSHA256";
    }
}
