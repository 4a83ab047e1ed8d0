/*
 * Parsed by TriggerSpec.readField alone, so unknown tags still return false.
 */
package com.kwai.network.core;

public class TriggerRule extends TriggerSpec {
}
