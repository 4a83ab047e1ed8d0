package com.kwai.network.core;

/**
 * Key under which the switch-config API is registered with ServiceManager.
 */
public interface SwitchConfigApi {
}
