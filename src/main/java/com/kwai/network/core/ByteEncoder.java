package com.kwai.network.core;

import androidx.annotation.NonNull;

import okio.ByteString;

/**
 * Encodes bytes as lower-case hex, two digits per byte (okio's ByteString.hex).
 */
public final class ByteEncoder {
    private ByteEncoder() {
    }

    @NonNull
    public static String encode(@NonNull byte[] bytes) {
        // Example: bytes {0x0A, 0xFF} give "0aff". The output is twice the input's length.
        return ByteString.of(bytes).hex();
    }
}
