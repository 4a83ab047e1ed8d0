package com.kuaishou.commercial.utility.ioc.interfaces;

/**
 * A service that can be registered with ServiceManager.
 */
public interface Service {
    /**
     * ServiceManager never calls this. Each implementation decides what available means.
     */
    boolean isAvailable();
}
