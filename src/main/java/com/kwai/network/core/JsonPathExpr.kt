/*
 * Expression node for names starting with "$", read from and written to the root of the evaluation
 * context rather than the input value; its factory turns matching names into nodes.
 */
package com.kwai.network.core

import org.json.JSONException

class JsonPathExpr(name: String, @JvmField val path: String?) :
    JsonNode(name) {

    @Throws(JSONException::class)
    override fun evaluate(ctx: EvalContext?, input: Any?): Any? {
        return JsonPathResolver.getValueByPath(ctx?.root, path)
    }

    override fun assign(ctx: EvalContext?, value: Any?) {
        // A null context or a null root makes assignment a silent no-op, and only a writable
        // JsonObjectAccess root accepts the value.
        if (ctx != null) {
            val root = ctx.root
            if (root != null) {
                val path = path
                if (root is JsonObjectAccess && root.isWritable()) {
                    root[path] = value
                } else {
                    throw IllegalArgumentException(
                        "can't set path for " + root
                    )
                }
            }
        }
    }

    companion object {
        @JvmField
        val factory: JsonLookup = object : JsonLookup {
            override fun priority(): Int {
                return 6
            }

            // For example, "$.user.id" gives path "user.id", a bare "$" gives a null path, and
            // "$user" is not matched, so the lookup returns null.
            override fun find(name: String): JsonNode? {
                if (name.startsWith("$")) {
                    if (name.length == 1) {
                        return JsonPathExpr(name, null)
                    } else if (name.startsWith("$.")) {
                        return JsonPathExpr(name, name.substring(2))
                    }
                }
                return null
            }
        }
    }
}
