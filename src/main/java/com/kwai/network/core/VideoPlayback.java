package com.kwai.network.core;

import android.net.Uri;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Playback of a video node over its VideoView: position and duration of the current loop in
 * milliseconds, and how many loops have completed.
 */
public class VideoPlayback implements PlayerApi.Player {
    @NonNull
    public final VideoView videoView;
    @Nullable
    public Uri uri;
    public int loopingCount;

    public VideoPlayback(@NonNull VideoView videoView) {
        this.videoView = videoView;
    }

    /** Opens the uri; the view prepares it asynchronously. */
    @Override
    public void prepare() {
        if (uri != null) {
            videoView.setVideoURI(uri);
        }
    }

    @Override
    public void start() {
        videoView.start();
    }

    @Override
    public int getLoopingCount() {
        return loopingCount;
    }

    public long getPosition() {
        return videoView.getCurrentPosition();
    }

    public long getDuration() {
        return Math.max(0, videoView.getDuration());
    }
}
