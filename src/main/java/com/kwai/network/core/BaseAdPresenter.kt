/*
 * Base presenter for reward views, adding a track id and show-failure hook.
 */
package com.kwai.network.core

import org.json.JSONException

abstract class BaseAdPresenter(view: RewardView) : BaseViewPresenter<RewardView, RewardAdData>(view) {
    abstract fun getTrackId(): String?

    @Throws(JSONException::class)
    abstract fun onShowFailed(code: Int, message: String)
}
