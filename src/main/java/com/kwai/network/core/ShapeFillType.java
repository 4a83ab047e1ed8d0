package com.kwai.network.core;

/**
 * Gradient kind of a gradient fill or stroke.
 */
public enum ShapeFillType {
    LINEAR,
    /**
     * Centred on the start point, with a radius reaching the end point.
     */
    RADIAL
}
