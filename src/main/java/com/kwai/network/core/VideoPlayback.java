package com.kwai.network.core;

import android.media.MediaPlayer;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The player over a VideoView: the base reports prepare, prepared, first frame and errors, and this
 * adds position and duration of the current loop in milliseconds, and how many loops have completed.
 */
public class VideoPlayback extends BaseMediaPlayer {
    @NonNull
    public final VideoView videoView;
    /** The view's media player once it is prepared. */
    @Nullable
    public MediaPlayer mediaPlayer;
    /**
     * VideoNode raises this on each looped completion. Nothing here resets it.
     */
    public int loopingCount;

    public VideoPlayback(@NonNull VideoView videoView) {
        super(videoView.getContext());
        this.videoView = videoView;
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            notifyOnPrepared();
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                notifyOnFirstFrame();
            }
            // Returning false means this listener does not consume the info event.
            return false;
        });
        videoView.setOnErrorListener((mp, what, extra) -> onError(what, extra));
    }

    /** Opens the source's url; the view prepares it asynchronously. */
    @Override
    public void prepare() {
        super.prepare();
        videoView.setVideoPath(url);
    }

    @Override
    public void start() {
        videoView.start();
    }

    @Override
    public int getLoopingCount() {
        return loopingCount;
    }

    /**
     * VideoView reports the position in milliseconds as an int, widened to long here.
     */
    public long getPosition() {
        return videoView.getCurrentPosition();
    }

    public long getDuration() {
        // VideoView gives -1 while the duration is unknown, so the result is clamped to 0.
        return Math.max(0, videoView.getDuration());
    }
}
