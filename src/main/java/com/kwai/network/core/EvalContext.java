package com.kwai.network.core;

import java.util.Map;

/**
 * State one evaluation runs against. {@code $} references read and write {@link #getRoot()}.
 */
public class EvalContext {

    /** The object the script checks; the evaluator sets it before running. */
    public Object data;

    /** The value eval2() hands to its block. */
    public Object value;

    public Map<String, Object> variables;

    public EvalContext() {
    }

    /**
     * The object {@code $} paths start from: the value handed in by eval2() when set, otherwise
     * the data.
     */
    public Object getRoot() {
        // A non-null value wins over data. A null value can't serve as root, so data is used
        // instead.
        return value != null ? value : data;
    }
}
