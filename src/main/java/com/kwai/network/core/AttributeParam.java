package com.kwai.network.core;

/**
 * Sets an attribute of the view under viewKey; carried out by the host.
 */
public class AttributeParam {
    public int viewKey;
    public int attributeType;
    public String value;
}
