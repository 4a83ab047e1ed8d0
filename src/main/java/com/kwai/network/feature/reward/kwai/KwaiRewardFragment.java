/*
 * Builds the reward page in code: a hidden empty view, a full-screen VideoView, the creative's
 * node tree and a close button, stacked in that order on a black FrameLayout. createPresenter
 * resolves the RewardAdHolder from the arguments and, when found, fills the presenter's ad data
 * and builds the RewardActionHandler with a play-time supplier; onCreateView then reads those
 * fields. Prepared playback is reported once as the show, completion sends actions 23 then 400 to
 * the handler, and failures go to the presenter's onShowFailed.
 */
package com.kwai.network.feature.reward.kwai;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.kwai.network.core.ActionData;
import com.kwai.network.core.AdRegistry;
import com.kwai.network.core.AllianceTracker;
import com.kwai.network.core.ConversionEventConsumer;
import com.kwai.network.core.MediaSource;
import com.kwai.network.core.NodeFactory;
import com.kwai.network.core.PageLifecycleController;
import com.kwai.network.core.PresenterFragment;
import com.kwai.network.core.RewardActionHandler;
import com.kwai.network.core.RewardAdData;
import com.kwai.network.core.RewardAdHolder;
import com.kwai.network.core.RewardPresenter;
import com.kwai.network.core.RewardView;
import com.kwai.network.core.ServiceFactory;
import com.kwai.network.core.TriggerRunner;
import com.kwai.network.core.VideoPlayback;
import com.kwai.network.framework.adCommon.model.KNAdInfo;
import com.kwai.network.framework.adCommon.model.KNPackInfo;
import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener;

import org.json.JSONException;

import java.util.HashMap;

/**
 * The reward page: plays the ad video, and when it has played to the end reports play-complete and
 * reward-earned (actions 23 and 400) through RewardActionHandler. Closing the page tells the
 * listener onAdClose (RewardPresenter.onDestroy).
 */
public class KwaiRewardFragment extends PresenterFragment<RewardPresenter> implements RewardView {
    /** Page errors have no server code; this one maps to KwaiError.INTERNAL_ERROR. */
    private static final int ERROR_SHOW_FAILED = 1000001;

    /** Shown in place of the video when the ad cannot be shown. */
    @Nullable
    public View rewardEmptyView;

    @Nullable
    private RewardAdHolder holder;
    @Nullable
    private RewardActionHandler actionHandler;
    private boolean showReported;

    @Override
    public RewardPresenter createPresenter() {
        RewardPresenter presenter = new RewardPresenter(this);
        Bundle args = getArguments();
        String key = args == null ? null : args.getString("key_reward_data");
        // No arguments, no key or no registered holder leaves holder, mAdData and actionHandler
        // null, and the page then takes its failure path.
        holder = key == null ? null : AdRegistry.find(key, RewardAdHolder.class);
        if (holder != null) {
            IKwaiRewardAdListener listener = holder.getRewardConfig().getAdListener();
            presenter.mAdData = new RewardAdData(holder.getRequestKey(), holder.getAdInfo().creativeId, listener);
            // The handler asks for play time through playTime, so it gets the value at the moment
            // it asks.
            actionHandler = new RewardActionHandler(holder.getAdInfo(), holder.getRequestKey(), listener,
                    () -> playTime(presenter));
        }
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(Color.BLACK);

        TextView emptyView = new TextView(getActivity());
        emptyView.setText("Ad not available");
        emptyView.setTextColor(Color.WHITE);
        emptyView.setGravity(Gravity.CENTER);
        // Starts GONE and is added first, so the video and the creative draw over it.
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rewardEmptyView = emptyView;

        String videoUrl = videoUrl(holder == null ? null : holder.getAdInfo());
        if (TextUtils.isEmpty(videoUrl)) {
            // Covers both a missing holder and a null or empty CDN url, with a message telling
            // them apart.
            showFailed(holder == null ? "reward ad not found" : "video url is empty");
        } else {
            VideoView videoView = new VideoView(getActivity());
            root.addView(videoView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            PageLifecycleController controller = new PageLifecycleController(videoView);
            // Only the presenter keeps the controller; no field of this fragment holds it.
            presenter.setLifecycleController(controller);
            // The video plays through the SDK's player, which reports prepare, prepared and first frame.
            VideoPlayback player = new VideoPlayback(videoView);
            // onVideoStarted reports the show only once, guarded by showReported.
            player.onPreparedListener = p -> onVideoStarted();
            // Completion comes from the VideoView, as VideoPlayback sets no completion listener;
            // the controller is marked complete before the reward actions go out.
            videoView.setOnCompletionListener(mp -> {
                controller.complete();
                onVideoCompleted();
            });
            // Every playback error becomes a show failure with what and extra in the message.
            player.onErrorListener = (p, what, extra) -> {
                showFailed("video error " + what + " " + extra);
                return true;
            };
            player.mediaSource = new MediaSource(videoUrl);
            player.prepare();
        }

        // The ad's creative (its riaid node tree) over the video. Its conversions open the landing
        // page; what its actions hand on goes to actionHandler.
        TriggerRunner runner = new TriggerRunner();
        if (holder != null) {
            Long creativeId = holder.getAdInfo().creativeId;
            // A missing creative id becomes 0, and null goes where the interstitial page passes
            // its listener.
            runner.context.sender = new ConversionEventConsumer(getActivity(), holder.getRequestKey(),
                    creativeId == null ? 0 : creativeId, null)::onConversionEvent;
        }
        // Null when there is no holder.
        runner.context.dispatcher = actionHandler;
        // mAdData and the riaid string are both null without a holder; the string is also null
        // without pack info.
        NodeFactory.render(root, new ServiceFactory(presenter.mAdData), holder == null || holder.getAdInfo().knPackInfo == null
                ? null : holder.getAdInfo().knPackInfo.riaidBase64Str, runner);

        TextView closeView = new TextView(getActivity());
        closeView.setText("\u2715");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(20);
        closeView.setPadding(32, 32, 32, 32);
        // Finishes the activity directly, unlike the interstitial close button.
        closeView.setOnClickListener(v -> getActivity().finish());
        root.addView(closeView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    private void onVideoStarted() {
        // showReported makes this a one-time report even if prepared fires again.
        if (showReported || holder == null) {
            return;
        }
        showReported = true;
        AllianceTracker.INSTANCE.reportPageShowFinish(holder.getRequestKey(), holder.getAdInfo().creativeId,
                null, true, "show success");
        IKwaiRewardAdListener listener = holder.getRewardConfig().getAdListener();
        if (listener != null) {
            listener.onAdShow();
        }
    }

    private void onVideoCompleted() {
        if (actionHandler == null) {
            return;
        }
        // Play complete (23) goes before reward earned (400); both need the handler, which exists
        // only with a holder.
        actionHandler.onCompleted(action("23"));
        actionHandler.onCompleted(action("400"));
    }

    private void showFailed(String message) {
        // A JSONException from the presenter is swallowed, so a failed report never breaks view
        // creation.
        try {
            presenter.onShowFailed(ERROR_SHOW_FAILED, message);
        } catch (JSONException ignored) {
        }
    }

    /**
     * One-entry params map, e.g. action("23") gives {ACTION_TYPE: "23"}.
     */
    private static ActionData action(String actionType) {
        ActionData data = new ActionData();
        data.params = new HashMap<>();
        data.params.put("ACTION_TYPE", actionType);
        return data;
    }

    /** Time the page has been resumed so far, in milliseconds. */
    private static long playTime(RewardPresenter presenter) {
        // With getElapsedTime 5000, getResumeTime 100000 and elapsedRealtime 103000 the result is
        // 5000 + 3000 = 8000 ms; a resume time of 0 or less adds nothing.
        long running = presenter.getResumeTime() > 0 ? SystemClock.elapsedRealtime() - presenter.getResumeTime() : 0;
        return presenter.getElapsedTime() + running;
    }

    @Nullable
    private static String videoUrl(@Nullable KNAdInfo adInfo) {
        // Null for a missing ad or any missing link down to the CDN info.
        if (adInfo == null) {
            return null;
        }
        KNPackInfo packInfo = adInfo.knPackInfo;
        if (packInfo == null || packInfo.videoInfo == null || packInfo.videoInfo.cdn == null) {
            return null;
        }
        return packInfo.videoInfo.cdn.url;
    }
}
