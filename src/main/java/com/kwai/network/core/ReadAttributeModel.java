package com.kwai.network.core;

/**
 * Which attribute (1 = view attribute, 2 = video playback position) of which view to read.
 */
public class ReadAttributeModel {
    /**
     * Identifies the view; attributeType picks which of its attributes is read.
     */
    public int viewKey;
    public int attributeType;
}
