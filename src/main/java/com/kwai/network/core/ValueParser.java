package com.kwai.network.core;

import android.util.JsonReader;

import java.io.IOException;

/** Reads one value from JSON, scaling it where it is a length. */
public interface ValueParser<T> {
    /**
     * Errors from the reader, such as malformed JSON, surface as IOException.
     */
    T parse(JsonReader reader, float scale) throws IOException;
}
