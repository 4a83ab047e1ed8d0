package com.kwai.network.core;

/**
 * Scrolls the container under viewKey to position; carried out by the host.
 */
public class ScrollParam {
    public int viewKey;
    public int position;
}
