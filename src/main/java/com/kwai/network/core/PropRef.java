package com.kwai.network.core;

/**
 * Refers to a property of the render data by id.
 */
public class PropRef {
    /**
     * Compared with PropertyValue.key to choose this property's value.
     */
    public int id;
}
