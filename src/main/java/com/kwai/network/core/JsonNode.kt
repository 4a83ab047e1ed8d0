/*
 * Base for named expression nodes: subclasses must implement evaluate, assign throws
 * IllegalArgumentException unless overridden, and toString returns the name.
 */
package com.kwai.network.core

import org.json.JSONException

abstract class JsonNode(@JvmField val name: String) : Evalable {

    @Throws(JSONException::class)
    abstract override fun evaluate(ctx: EvalContext?, input: Any?): Any?

    open fun assign(ctx: EvalContext?, value: Any?) {
        throw IllegalArgumentException("set not supported on $name")
    }

    override fun toString(): String {
        return name
    }
}
