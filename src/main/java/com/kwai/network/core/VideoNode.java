package com.kwai.network.core;

import android.media.MediaPlayer;
import android.widget.VideoView;

import androidx.annotation.NonNull;

/**
 * A video node playing its url in a VideoView. Looping restarts the video on completion and
 * counts the loops; muted playback sets the volume to 0.
 */
public class VideoNode extends LeafNode<VideoState> {
    @NonNull
    public final VideoView videoView;
    /** Position and duration of the playback. */
    @NonNull
    public final VideoPlayback playbackState;
    /** The same playback, read for its loop count. */
    @NonNull
    public final VideoPlayback player;

    public VideoNode(@NonNull Node.Builder<VideoState> builder, @NonNull VideoView videoView) {
        super(builder, videoView);
        this.videoView = videoView;
        this.playbackState = new VideoPlayback(videoView);
        // Both fields hold one object, so the loop count incremented below is what getLoopingCount
        // reports.
        this.player = playbackState;
    }

    @Override
    public void bindView() {
        super.bindView();
        final VideoState state = params.state;
        // Without a url no listeners are set and nothing is prepared.
        if (state.url == null || state.url.isEmpty()) {
            return;
        }
        final MediaEventHandler media = new MediaEventHandler(this, ((ServiceRegistry) params.services).get(ClickListener.class));
        player.onFirstFrameListener = p -> media.onMediaEvent(3);
        player.onPreparedListener = p -> {
            if (state.muted) {
                // VideoPlayback assigns mediaPlayer just before it sends the prepared
                // notification.
                playbackState.mediaPlayer.setVolume(0f, 0f);
            }
            if (state.autoPlay) {
                player.start();
                media.onMediaEvent(4);
            }
        };
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                media.onMediaEvent(7);
                if (state.loop) {
                    // The count is raised before the restart, so the new loop already sees it.
                    playbackState.loopingCount++;
                    player.start();
                }
            }
        });
        // The source must be set before prepare, because prepare opens its url.
        player.mediaSource = new MediaSource(state.url);
        player.prepare();
    }
}
