package com.kwai.network.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/** Services keyed by their class. */
public class ServiceRegistry implements Services {
    private final Map<Class<?>, Object> services = new HashMap<>();

    public <T> void register(@NonNull Class<T> type, @Nullable T service) {
        // A later register for the same type replaces the earlier service.
        services.put(type, service);
    }

    /** The service registered for type, or null. */
    @Nullable
    public <T> T get(@NonNull Class<T> type) {
        // Class.cast passes null through, so an unregistered type gives null.
        return type.cast(services.get(type));
    }
}
