/*
 * Walks a dot-separated path through nested JSONObject and Map values and returns the value it
 * reaches. A null root gives null, and an empty path returns the root itself.
 */
package com.kwai.network.core

import org.json.JSONObject

object JsonPathResolver {

    // 按 '.' 分隔的路径逐级取值
    fun getValueByPath(rootObj: Any?, path: String?): Any? {
        if (rootObj == null) return null
        if (path.isNullOrEmpty()) return rootObj

        var curNode: Any? = rootObj
        val len = path.length
        var i = 0

        while (i < len && curNode != null) {
            // A JsonObjectAccess node takes over the rest of the path, and its result is returned
            // directly.
            if (curNode is JsonObjectAccess) {
                // 剩余路径直接丢给 resolve()
                return curNode.resolve(path.substring(i))
            }

            // For the path a.b, the first pass takes key a and moves i past the dot; the last
            // segment has no dot and sets i to the end. Empty segments, as in a..b, are skipped.
            val dot = path.indexOf('.', i)
            val key: String = if (dot < 0) {
                val sub = path.substring(i)
                i = len
                sub
            } else {
                val sub = path.substring(i, dot)
                i = dot + 1
                sub
            }
            if (key.isNotEmpty()) {
                when (curNode) {
                    is JSONObject -> {
                        // JSONObject.get throws when the key is absent, whereas a missing Map key
                        // gives null and ends the walk.
                        curNode = curNode.get(key)
                    }

                    is Map<*, *> -> {
                        curNode = curNode[key]
                        continue
                    }

                    else -> {}
                }
            }
        }

        return curNode
    }
}
