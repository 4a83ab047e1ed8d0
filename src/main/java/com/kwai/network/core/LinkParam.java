package com.kwai.network.core;

/**
 * The link (URL or deeplink) to open.
 */
public class LinkParam {
    public String target;
}
