package com.kwai.network.core;

/**
 * The registered switch-config API; the switches themselves live in SwitchConfigManager.
 */
public class SwitchConfigApiImpl implements SwitchConfigApi {
}
