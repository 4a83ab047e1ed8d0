package com.kwai.network.core;

/**
 * Decoration of a node's view: corner radius and border width in dp, border colour as ARGB.
 */
public final class NodeStyle {
    public float cornerRadius;
    public float borderWidth;
    /**
     * Packed ARGB, e.g. 0xFF000000 is opaque black.
     */
    public int borderColor;
}
