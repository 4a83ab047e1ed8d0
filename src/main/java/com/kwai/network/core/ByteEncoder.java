package com.kwai.network.core;

import androidx.annotation.NonNull;

/**
 * Encodes bytes as lower-case hex, two digits per byte.
 */
public final class ByteEncoder {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private ByteEncoder() {
    }

    @NonNull
    public static String encode(@NonNull byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            out[i * 2] = DIGITS[b >>> 4];
            out[i * 2 + 1] = DIGITS[b & 0x0f];
        }
        return new String(out);
    }
}
