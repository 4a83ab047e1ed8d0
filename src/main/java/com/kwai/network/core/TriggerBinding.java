/*
 * Trigger configuration read exactly as a TriggerSpec, with nothing added.
 */
package com.kwai.network.core;

public class TriggerBinding extends TriggerSpec {
}
