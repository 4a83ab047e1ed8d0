/*
 * An HTTP request whose getName returns the name field inherited from HttpRequest.
 */
package com.kwai.network.core;

public class NamedTask extends HttpRequest {
    @Override
    public String getName() {
        return name;
    }

}
