package com.kwai.network.core;

import org.json.JSONObject;

/** Reads and writes one kind of JsonModel. */
public interface JsonParser {
    /** Fills model from json; a null json leaves the model unchanged. */
    void parseJson(JsonModel model, JSONObject json);

    /** Writes model into json, or into a new object when json is null, and returns it. */
    JSONObject toJson(JsonModel model, JSONObject json);
}
