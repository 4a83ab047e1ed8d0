/*
 * Declares six image scale type constants with no fields or methods.
 */
package com.kwai.network.core;

public enum ImageScaleType {
    NONE,

    NONE_SAFE,

    IN_SAMPLE_POWER_OF_2,

    IN_SAMPLE_INT,

    EXACTLY,

    EXACTLY_STRETCHED;
}
