package com.kwai.network.core;

/** Payload of Listener.onAdClicked. */
public class AdClickInfo {
}
