package com.kwai.network.core;

/** A conversion (click-through) event: the landing page url and the deeplink to try first. */
public class ConversionEvent {
    public String url;
    public String deeplink;
}
