package com.kwai.network.core;

/** Expiry rule of a cached tracking point. */
public class PointRule {
    /** When the rule was stored, by SystemClock.elapsedRealtime(). */
    public long updateTime;
    /** How many reports of the point have failed. */
    public int reportFailureCount;
    /** The point's report link. */
    public String link;
}
