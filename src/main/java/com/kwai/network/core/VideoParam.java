package com.kwai.network.core;

/**
 * A playback operation (play, pause, ...) on the video under viewKey, carried out by the host.
 */
public class VideoParam {
    public int viewKey;
    public int operation;
}
