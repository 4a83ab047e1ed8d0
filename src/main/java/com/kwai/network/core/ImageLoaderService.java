package com.kwai.network.core;

/**
 * Image loading, registered with ServiceManager under this type.
 */
public interface ImageLoaderService extends HandlerComponent {
}
