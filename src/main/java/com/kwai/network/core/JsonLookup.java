package com.kwai.network.core;

/**
 * Turns a name read by the tokenizer into a reference node. Lookups are tried in ascending
 * priority.
 */
public interface JsonLookup {

    /**
     * @return the node for name, or null when this lookup does not know it
     */
    JsonNode find(String name);

    /**
     * Lower values are tried first.
     */
    int priority();
}
