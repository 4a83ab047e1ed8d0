/*
 * Builds the interstitial page in code: a black FrameLayout holding a full-screen VideoView, the
 * creative's node tree and a close button, stacked in that order. onCreate looks up the
 * InterstitialAdSession from the fragment arguments, and every later step checks it for null, so a
 * missing session takes the failure path with no tracker report and no listener calls. The
 * VideoPlayback sends prepared to onVideoStarted and errors to showFailed, while completion is
 * heard on the VideoView itself. The PageLifecycleController, made only when there is a URL,
 * follows onResume, onPause and onDestroy.
 */
package com.kwai.network.feature.interstitial.kwai;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.kwai.network.core.ActionHandler;
import com.kwai.network.core.AdRegistry;
import com.kwai.network.core.AllianceTracker;
import com.kwai.network.core.ComponentFactory;
import com.kwai.network.core.ComponentOwner;
import com.kwai.network.core.ConversionEventConsumer;
import com.kwai.network.core.InterstitialAdSession;
import com.kwai.network.core.InterstitialCallback;
import com.kwai.network.core.KwaiErrorMapper;
import com.kwai.network.core.MediaSource;
import com.kwai.network.core.NodeFactory;
import com.kwai.network.core.PageLifecycleController;
import com.kwai.network.core.StringMapMessage;
import com.kwai.network.core.TriggerRunner;
import com.kwai.network.core.VideoPlayback;
import com.kwai.network.framework.adCommon.interf.AbsCommonFragment;
import com.kwai.network.framework.adCommon.model.KNPackInfo;
import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAdListener;

import java.util.HashMap;

/**
 * The interstitial page: plays the ad video with a close button. Page events go through
 * ActionHandler ("firstFrameStarted", "finishActivity"); the listener hears show, play complete,
 * show failure, close, and the clicks of the creative's conversions.
 */
public class KwaiInterstitialFragment extends AbsCommonFragment implements InterstitialCallback, ComponentOwner {
    /** Page errors have no server code; this one maps to KwaiError.INTERNAL_ERROR. */
    private static final int ERROR_SHOW_FAILED = 1000001;

    /** Set once the video shows its first frame. */
    public boolean firstFrameStarted;

    @Nullable
    private InterstitialAdSession session;
    @Nullable
    private PageLifecycleController controller;
    private final ActionHandler actionHandler = new ActionHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // No arguments or no key leaves session null; the page is still built, on its failure
        // path.
        String key = args == null ? null : args.getString("key_interstitial_data");
        session = key == null ? null : AdRegistry.find(key, InterstitialAdSession.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(Color.BLACK);

        String videoUrl = videoUrl();
        // isEmpty catches both a null from videoUrl() and an empty CDN url, and the message tells
        // a missing session from a missing url.
        if (TextUtils.isEmpty(videoUrl)) {
            showFailed(session == null ? "interstitial ad not found" : "video url is empty");
        } else {
            VideoView videoView = new VideoView(getActivity());
            root.addView(videoView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            PageLifecycleController pageController = new PageLifecycleController(videoView);
            // Kept for onResume, onPause and onDestroy; it stays null when there is no video, and
            // those calls then skip the controller.
            controller = pageController;
            // The video plays through the SDK's player, which reports prepare, prepared and first frame.
            VideoPlayback player = new VideoPlayback(videoView);
            // Preparation finishing counts as the show: onVideoStarted reports it to
            // actionHandler, the tracker and the listener.
            player.onPreparedListener = p -> onVideoStarted();
            // VideoPlayback sets no completion listener, so completion is taken straight from the
            // VideoView; the controller is marked complete before the listener hears play
            // complete.
            videoView.setOnCompletionListener(mp -> {
                pageController.complete();
                IKwaiInterstitialAdListener listener = listener();
                if (listener != null) {
                    listener.onAdPlayComplete();
                }
            });
            // Any playback error ends in the same show-failed report, e.g. what 1 and extra -1004
            // give the message "video error 1 -1004".
            player.onErrorListener = (p, what, extra) -> {
                showFailed("video error " + what + " " + extra);
                return true;
            };
            // Set before prepare, which opens the video by path on the VideoView.
            player.mediaSource = new MediaSource(videoUrl);
            player.prepare();
        }

        // The ad's creative (its riaid node tree) over the video. Its conversions open the landing
        // page, and the listener hears the click; what its actions hand on goes to actionHandler.
        TriggerRunner runner = new TriggerRunner();
        if (session != null) {
            Long creativeId = session.adInfo.creativeId;
            // A missing creative id is sent as 0, and the listener passed here may be null.
            runner.context.sender = new ConversionEventConsumer(getActivity(), session.requestId,
                    creativeId == null ? 0 : creativeId, listener())::onConversionEvent;
        }
        // Set even without a session, so the creative's actions still reach the page handler.
        runner.context.dispatcher = actionHandler;
        // The riaid string is null when there is no session or no pack info.
        NodeFactory.render(root, new ComponentFactory(this), session == null || session.adInfo.knPackInfo == null
                ? null : session.adInfo.knPackInfo.riaidBase64Str, runner);

        TextView closeView = new TextView(getActivity());
        closeView.setText("\u2715");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(20);
        closeView.setPadding(32, 32, 32, 32);
        // The close button does not finish the activity here; it posts a "finishActivity" event
        // through actionHandler like a creative action.
        closeView.setOnClickListener(v -> actionHandler.onActionParameters(event("finishActivity")));
        // Added last so the FrameLayout draws it above the video and the creative.
        root.addView(closeView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controller != null) {
            controller.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.destroy();
        }
        // The listener hears onAdClose on every destroy, including after a failed show.
        IKwaiInterstitialAdListener listener = listener();
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void finishActivity() {
        // getActivity() is null once the fragment is detached, and then nothing happens.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onVideoStarted() {
        // Returns early once firstFrameStarted is true; otherwise the page event goes first, then
        // the tracker report, then onAdShow.
        if (firstFrameStarted) {
            return;
        }
        actionHandler.onActionParameters(event("firstFrameStarted"));
        if (session != null) {
            AllianceTracker.INSTANCE.reportPageShowFinish(session.requestId, session.adInfo.creativeId,
                    null, true, "show success");
        }
        IKwaiInterstitialAdListener listener = listener();
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * Reports the failure to the tracker and the listener, each only when present;
     * ERROR_SHOW_FAILED goes through KwaiErrorMapper together with the message.
     */
    private void showFailed(String message) {
        if (session != null) {
            AllianceTracker.INSTANCE.reportPageShowFinish(session.requestId, session.adInfo.creativeId,
                    null, false, message);
        }
        IKwaiInterstitialAdListener listener = listener();
        if (listener != null) {
            listener.onAdShowFailed(KwaiErrorMapper.resolveError(ERROR_SHOW_FAILED, message));
        }
    }

    @Nullable
    private IKwaiInterstitialAdListener listener() {
        // Null whenever there is no session, so each caller checks before use.
        return session == null ? null : session.config.getAdListener();
    }

    @Nullable
    private String videoUrl() {
        // Walks session, pack info, video info and CDN; any null link gives null rather than
        // throwing.
        if (session == null) {
            return null;
        }
        KNPackInfo packInfo = session.adInfo.knPackInfo;
        if (packInfo == null || packInfo.videoInfo == null || packInfo.videoInfo.cdn == null) {
            return null;
        }
        return packInfo.videoInfo.cdn.url;
    }

    /**
     * Builds a message whose single parameter is the event name with an empty value, e.g.
     * {"finishActivity": ""}.
     */
    private static StringMapMessage event(String key) {
        StringMapMessage message = new StringMapMessage();
        message.parameters = new HashMap<>();
        message.parameters.put(key, "");
        return message;
    }
}
