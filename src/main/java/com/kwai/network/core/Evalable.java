package com.kwai.network.core;

import org.json.JSONException;

/**
 * Anything the expression engine can evaluate: parsed blocks, single statements and reference
 * nodes.
 */
public interface Evalable {

    /**
     * May throw JSONException while reading JSON values.
     */
    Object evaluate(EvalContext context, Object input) throws JSONException;
}
