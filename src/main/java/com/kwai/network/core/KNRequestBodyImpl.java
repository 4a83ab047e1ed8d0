package com.kwai.network.core;

/**
 * An SDK request whose params travel as the JSON body of a POST (see the network service).
 */
public class KNRequestBodyImpl extends HttpRequest {
    public KNRequestBodyImpl() {
        // Set in the constructor so every instance is a POST.
        method = "POST";
    }
}
