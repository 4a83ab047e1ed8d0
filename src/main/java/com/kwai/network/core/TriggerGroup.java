/*
 * A TriggerSpec under another type name: same fields, same parsing.
 */
package com.kwai.network.core;

public class TriggerGroup extends TriggerSpec {
}
