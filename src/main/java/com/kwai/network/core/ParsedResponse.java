package com.kwai.network.core;

/**
 * The {status, message, data} envelope of a JSON response; data is the raw text or the parsed
 * model.
 */
public class ParsedResponse<T> {
    public int status;

    public String message;

    /**
     * An Object so it can hold the raw text or the parsed model; the reader casts it.
     */
    public Object data;
}
