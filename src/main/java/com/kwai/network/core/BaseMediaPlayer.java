/*
 * Resolves the URL to play from a MediaSource and reports prepare, prepared, first-frame and error
 * events to Tracker, each tagged with the player's hash code, then passes them on to the
 * registered listeners. prepare() must run first: it stores the start time and the URL that the
 * later reports carry, and the prepared and first-frame reports measure their duration_ms from
 * that start time. notifyOnPrepared sets prepared, calls the listener, then starts playback when
 * playWhenReady is set. reset() clears the start time and every listener but the first-frame one.
 */
package com.kwai.network.core;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMediaPlayer implements PlayerApi.Player {
    @NonNull
    public final Context context;
    /**
     * Set true in notifyOnPrepared before the prepared listener is called, so the listener already
     * sees it.
     */
    public boolean prepared;
    /**
     * When true, notifyOnPrepared calls start() right after the prepared listener.
     */
    public boolean playWhenReady = false;
    @Nullable
    public MediaSource mediaSource;
    @Nullable
    public PlayerApi.Player.OnPreparedListener onPreparedListener;
    @Nullable
    public PlayerApi.Player.OnCompletionListener onCompletionListener;
    @Nullable
    public PlayerApi.Player.OnSeekCompleteListener onSeekCompleteListener;
    @Nullable
    public PlayerApi.Player.OnBufferingListener onBufferingListener;
    @Nullable
    public PlayerApi.Player.OnVideoSizeChangedListener onVideoSizeChangedListener;
    @Nullable
    public PlayerApi.Player.OnErrorListener onErrorListener;
    @Nullable
    public PlayerApi.Player.OnInfoListener onInfoListener;
    @Nullable
    public PlayerApi.Player.OnFirstFrameListener onFirstFrameListener;
    /**
     * Resolved URL stored by prepare(); the error, prepared and first-frame reports send this
     * field.
     */
    @Nullable
    public String url;
    @Nullable
    public String currentUrl;
    /**
     * elapsedRealtime at the last prepare(); 0 means no prepare since construction or reset, and
     * durations are then reported as 0.
     */
    public long startTimeMs = 0;

    public BaseMediaPlayer(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Returns the error listener's answer, or false when none is set, after logging and reporting
     * url, what as error_code and hash_code.
     */
    public boolean onError(int what, int extra) {
        PlayerUtils.logError(PlayerErrorCodes.Playback.code, "播放失败，what: " + what + ", extra: " + extra);
        int hashCode = hashCode();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("url", url);
            jSONObject.put("error_code", what);
            jSONObject.put("error_message", "播放失败");
            jSONObject.put("hash_code", hashCode);
        } catch (JSONException e) {
            AdLogger.debug("ks_ad_video_log", "媒体播放器埋点上报失败，e: " + e.getMessage());
        }
        Tracker.instance.logEvent("alliance_media_player_error", jSONObject);
        PlayerApi.Player.OnErrorListener listener = this.onErrorListener;
        return listener != null && listener.onError(this, what, extra);
    }

    @Override
    public void prepare() {
        MediaSource source = this.mediaSource;
        // Without a source the error goes through onError, with the source error code as both what
        // and extra, before the throw, so the error listener still hears of it.
        if (source == null) {
            int code = PlayerErrorCodes.Source.code;
            PlayerUtils.logError(code, "MediaSource is null");
            onError(code, code);
            throw new IllegalStateException("MediaSource is null");
        }
        // Stamped before the URL is resolved, so the prepared and first-frame durations include
        // manifest parsing.
        this.startTimeMs = SystemClock.elapsedRealtime();
        MediaSource.Type type = source.type;
        // URL sources give their url and any other type gives the manifest text; a MANIFEST source
        // then narrows it to the first parsed URL. For example, a manifest listing two URLs plays
        // the first, and one listing none leaves url null.
        String url = type == MediaSource.Type.URL ? source.url : source.manifest;
        if (type == MediaSource.Type.MANIFEST) {
            ArrayList<String> urls = (ArrayList) PlayerUtils.parseManifestUrls(url);
            url = urls.isEmpty() ? null : urls.get(0);
        }
        int hashCode = hashCode();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("url", url);
            jSONObject.put("hash_code", hashCode);
        } catch (JSONException e) {
            AdLogger.debug("ks_ad_video_log", "媒体播放器埋点上报失败，e: " + e.getMessage());
        }
        // The prepare event is sent even when the URL turns out empty, just before the exception
        // below.
        Tracker.instance.logEvent("alliance_media_player_prepare", jSONObject);
        // An empty or null URL throws without calling onError, unlike the missing-source case, and
        // leaves url and currentUrl unchanged.
        if (TextUtils.isEmpty(url)) {
            PlayerUtils.logError(PlayerErrorCodes.Source.code, "MediaSource url is null");
            throw new IllegalStateException("MediaSource url is null");
        }
        this.url = url;
        this.currentUrl = url;
    }

    public void notifyOnFirstFrame() {
        AdLogger.debug("ks_ad_video_log", "notifyOnFirstFrame");
        // Elapsed time since prepare(); e.g. prepare at 5000 and first frame at 5750 gives
        // duration_ms 750.
        long start = this.startTimeMs;
        long duration = 0;
        if (start > 0) {
            duration = SystemClock.elapsedRealtime() - this.startTimeMs;
        }
        int hashCode = hashCode();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("url", url);
            jSONObject.put("duration_ms", duration);
            jSONObject.put("hash_code", hashCode);
        } catch (JSONException e) {
            AdLogger.debug("ks_ad_video_log", "媒体播放器埋点上报失败，e: " + e.getMessage());
        }
        Tracker.instance.logEvent("alliance_media_player_first_frame", jSONObject);
        PlayerApi.Player.OnFirstFrameListener listener = this.onFirstFrameListener;
        if (listener != null) {
            listener.onFirstFrame(this);
        }
    }

    public final void notifyOnPrepared() {
        AdLogger.debug("ks_ad_video_log", "notifyOnPrepared");
        long start = this.startTimeMs;
        long duration = 0;
        if (start > 0) {
            duration = SystemClock.elapsedRealtime() - this.startTimeMs;
        }
        int hashCode = hashCode();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("url", url);
            jSONObject.put("duration_ms", duration);
            jSONObject.put("hash_code", hashCode);
        } catch (JSONException e) {
            AdLogger.debug("ks_ad_video_log", "媒体播放器埋点上报失败，e: " + e.getMessage());
        }
        Tracker.instance.logEvent("alliance_media_player_prepared", jSONObject);
        // prepared is set before the listener and the auto start, so both see the player as
        // prepared.
        this.prepared = true;
        PlayerApi.Player.OnPreparedListener listener = this.onPreparedListener;
        if (listener != null) {
            listener.onPrepared(this);
        }
        if (this.playWhenReady) {
            start();
        }
    }

    /**
     * Only the start time and the listeners other than onFirstFrameListener are cleared; prepared,
     * playWhenReady, the source and both URLs keep their values.
     */
    public void reset() {
        this.startTimeMs = 0;
        this.onPreparedListener = null;
        this.onCompletionListener = null;
        this.onVideoSizeChangedListener = null;
        this.onSeekCompleteListener = null;
        this.onBufferingListener = null;
        this.onInfoListener = null;
        this.onErrorListener = null;
    }
}
