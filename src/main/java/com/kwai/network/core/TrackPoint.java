package com.kwai.network.core;

/** A delayed tracking point, cached by its key until it is reported. */
public class TrackPoint {
    /**
     * Key the point is cached under until it is reported.
     */
    public String key;
}
