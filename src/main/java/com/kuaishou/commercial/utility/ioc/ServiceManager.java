package com.kuaishou.commercial.utility.ioc;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide service registry: one instance per key type, plus the application Context the SDK
 * was started with.
 */
public final class ServiceManager {

    /**
     * ConcurrentHashMap rejects null keys and values, which is why register and get check for null
     * first.
     */
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    @Nullable
    private static volatile Context context;

    private ServiceManager() {
    }

    /**
     * Stores the application Context (not the given one, to avoid holding an Activity).
     */
    public static void setContext(@Nullable Context ctx) {
        if (ctx == null) {
            return;
        }
        Context app = ctx.getApplicationContext();
        // If getApplicationContext returns null, the given context is kept rather than storing
        // null.
        context = app != null ? app : ctx;
    }

    @Nullable
    public static Context getContext() {
        return context;
    }

    /**
     * Registers impl under key, replacing an earlier registration; a null impl removes it.
     */
    public static <T> void register(Class<T> key, @Nullable T impl) {
        if (key == null) {
            return;
        }
        if (impl == null) {
            // Removal stands in for storing null, which the map would refuse.
            services.remove(key);
        } else {
            services.put(key, impl);
        }
    }

    /**
     * The instance registered under key, or null if none is.
     */
    @Nullable
    public static <T> T get(Class<T> key) {
        if (key == null) {
            return null;
        }
        // register's signature ties the stored value to the key's type, so the cast holds. A
        // missing entry casts to null.
        return key.cast(services.get(key));
    }
}
