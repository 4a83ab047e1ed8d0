package com.kwai.network.core

import android.os.SystemClock
import android.view.View
import com.kwai.network.feature.reward.kwai.KwaiRewardFragment
import org.json.JSONException
import org.json.JSONObject

/**
 * Presenter for the reward fragment. It reports show failures, forwards pause, resume and destroy
 * to the lifecycle controller, and adds up visible time in elapsedTime.
 */
class RewardPresenter(view: KwaiRewardFragment) : BaseAdPresenter(view) {

    /**
     * A value of 0 means no visible period is currently being timed; any other value is the
     * elapsedRealtime at which timing began.
     */
    var resumeTime = 0L
    var elapsedTime = 0L
    var lifecycleController: PageLifecycleController? = null

    @Throws(JSONException::class)
    override fun onShowFailed(code: Int, message: String) {
        (mView as KwaiRewardFragment?)?.rewardEmptyView?.visibility = View.VISIBLE
        // The empty view is shown first, then the failure is logged, tracked and passed to the ad
        // listener.
        DebugLogger.logWarn(mAdData?.getTrackId(), message)

        val creativeId: Long? = mAdData?.getCreativeId()
        val trackId: String? = mAdData?.getTrackId()
        val params = JSONObject()
        params.put("success", 0)
        params.put("msg", message)

        if (trackId != null) {
            params.put("track_id", trackId)
        }
        if (creativeId != null) {
            params.put("creative_id", creativeId)
        }
        Tracker.reward.logEvent("alliance_page_show_finish", params)
        // The code is mapped through KwaiErrorMapper; for example, 400 with a non-empty message
        // gives INVALID_REQUEST carrying that message.
        mAdData?.getAdListener()?.onAdShowFailed(KwaiErrorMapper.resolveError(code, message))

    }

    override fun onDestroy() {
        DebugLogger.logDebug(getTrackId(), "onDestroy")
        lifecycleController?.destroy()
        // The listener's onAdClose runs before the base onDestroy.
        mAdData?.getAdListener()?.onAdClose()
        super.onDestroy()
    }

    override fun getTrackId(): String? = mAdData?.getTrackId()

    override fun onStart() {
        // This sets the start time unconditionally, while onResume sets it only when timing is not
        // already running.
        resumeTime = SystemClock.elapsedRealtime()
    }

    override fun onPause() {
        DebugLogger.logDebug(getTrackId(), "onPause")
        lifecycleController?.pause()
        if (resumeTime > 0) {
            // For example, timing from 1000 ms to a pause at 4000 ms adds 3000 ms. Resetting to 0
            // keeps a second pause from counting the same period twice.
            elapsedTime += SystemClock.elapsedRealtime() - resumeTime
            resumeTime = 0L
        }
    }

    override fun onResume() {
        DebugLogger.logDebug(getTrackId(), "onResume")
        lifecycleController?.resume()
        // This guard keeps a resume right after onStart from moving the start time.
        if (resumeTime <= 0L) {
            resumeTime = SystemClock.elapsedRealtime()
        }
    }


}
