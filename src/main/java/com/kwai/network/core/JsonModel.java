package com.kwai.network.core;

import org.json.JSONObject;

/** A model read from and written to JSON; each model hands the work to its JsonParser. */
public interface JsonModel {
    /** Fills this model from json; a null json leaves it unchanged. */
    void parseJson(JSONObject json);

    /** This model as a new JSON object. */
    JSONObject toJson();
}
