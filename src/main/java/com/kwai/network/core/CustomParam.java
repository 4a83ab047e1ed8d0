package com.kwai.network.core;

import java.util.Map;

/**
 * A host-defined action by name with its parameters.
 */
public class CustomParam {
    public String name;
    public Map<String, String> params;
}
