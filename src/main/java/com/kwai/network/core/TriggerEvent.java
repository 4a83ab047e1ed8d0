/*
 * Reads type, key and items through TriggerSpec, adding no fields.
 */
package com.kwai.network.core;

public class TriggerEvent extends TriggerSpec {
}
