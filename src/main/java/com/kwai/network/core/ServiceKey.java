package com.kwai.network.core;

/**
 * Key under which the download service is registered with ServiceManager.
 */
public interface ServiceKey {
}
