package com.kwai.network.core;

import androidx.annotation.Nullable;

/** Attributes of a video node. */
public class VideoState extends ViewState {
    /**
     * With a null or empty url, VideoNode binds no playback.
     */
    @Nullable
    public String url;
    public boolean loop;
    public boolean autoPlay;
    public boolean muted;
}
