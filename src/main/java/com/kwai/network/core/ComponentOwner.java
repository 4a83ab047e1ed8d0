package com.kwai.network.core;

/**
 * The page that owns a ComponentFactory.
 */
public interface ComponentOwner {
}
