package com.kwai.network.core;

/** Payload of Listener.onError. */
public class ErrorInfo {
}
