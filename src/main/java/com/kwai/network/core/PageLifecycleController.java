package com.kwai.network.core;

import android.widget.VideoView;

import androidx.annotation.NonNull;

/**
 * Keeps an ad page's video in step with the page: it plays while the page is resumed, pauses with
 * it and is released with it. A finished video is not started again.
 */
public class PageLifecycleController {
    @NonNull
    private final VideoView videoView;
    private boolean completed;
    private boolean destroyed;

    public PageLifecycleController(@NonNull VideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * Final: once set, resume no longer restarts the video.
     */
    public void complete() {
        completed = true;
    }

    public void resume() {
        // Resumes never start a video after complete or destroy.
        if (!completed && !destroyed) {
            videoView.start();
        }
    }

    public void pause() {
        // Pauses only a playing video, and never after destroy.
        if (!destroyed && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void destroy() {
        // Set first so later resume and pause calls do nothing.
        destroyed = true;
        videoView.stopPlayback();
    }
}
