package com.kwai.network.core

import java.util.concurrent.ConcurrentHashMap

/**
 * Hands loaded ads to their pages: an object is kept under its class and its hashCode string, which
 * is the only thing the page gets in its arguments.
 */
object AdRegistry {
    private val registry = ConcurrentHashMap<Class<*>, MutableMap<String, Any>>()

    @JvmStatic
    fun register(obj: Any) {
        // The key is the runtime class, so find with a superclass or interface returns null. Two
        // objects of one class with equal hashCodes share a key, and the later one replaces the
        // earlier. Entries stay until remove is called.
        registry.computeIfAbsent(obj.javaClass) { ConcurrentHashMap() }[obj.hashCode().toString()] = obj
    }

    @JvmStatic
    fun <T> find(key: String, clazz: Class<T>): T? {
        val obj = registry[clazz]?.get(key) ?: return null
        return clazz.cast(obj)
    }

    @JvmStatic
    fun remove(key: String, clazz: Class<*>) {
        registry[clazz]?.remove(key)
    }
}
