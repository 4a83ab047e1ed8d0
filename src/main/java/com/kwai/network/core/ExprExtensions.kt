package com.kwai.network.core

import android.webkit.URLUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Truthiness used by the expression engine: nonzero number, non-empty string, true, or any other
 * non-null object.
 */
fun Any?.isTrue(): Boolean {
    return when (this) {
        is Int -> this != 0
        is Number -> this.toDouble() != 0.0
        is String -> this.isNotEmpty()
        is Boolean -> this
        null -> false
        else -> true
    }
}

fun String.isHttpUrl(): Boolean = URLUtil.isHttpUrl(this)

fun String.isHttpsUrl(): Boolean = URLUtil.isHttpsUrl(this)

/**
 * Follows a dotted path such as "adInfo.url" from this object. Each step reads a Map key, a
 * JSONObject key, a List or JSONArray index, or else a field of that name declared on the object's
 * class or a superclass. A missing step gives null.
 */
fun Any.getNestedFieldValue(path: String): Any? {
    var cur: Any? = this
    // Empty segments are skipped, so "a..b" reads like "a.b", and an empty path returns this
    // object.
    for (name in path.split('.')) {
        if (name.isEmpty()) continue
        val node = cur ?: return null
        cur = when (node) {
            is Map<*, *> -> node[name]
            is JSONObject -> node.opt(name).takeIf { it != JSONObject.NULL }
            is JSONArray -> name.toIntOrNull()?.let { node.opt(it) }.takeIf { it != JSONObject.NULL }
            is List<*> -> name.toIntOrNull()?.let { node.getOrNull(it) }
            else -> readField(node, name)
        }
    }
    return cur
}

private fun readField(obj: Any, name: String): Any? {
    var cls: Class<*>? = obj.javaClass
    // Walks up through the superclasses, stopping before Object. The first declared field with the
    // name wins.
    while (cls != null && cls != Any::class.java) {
        try {
            val field = cls.getDeclaredField(name)
            // Needed to read private fields.
            field.isAccessible = true
            return field.get(obj)
        } catch (e: NoSuchFieldException) {
            cls = cls.superclass
        }
    }
    return null
}
