package com.kwai.network.core;

/**
 * Sends conversion events raised by actions.
 */
public interface EventSender {
    /**
     * event holds the landing url and the deeplink to try first.
     */
    void send(ConversionEvent event);
}
