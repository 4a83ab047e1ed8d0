/*
 * Full-screen page events plus onRewardEarned, beyond the five inherited callbacks.
 */
package com.kwai.network.sdk.loader.business.reward.interf;

import com.kwai.network.sdk.loader.common.full.IKwaiFullScreenAdListener;

public interface IKwaiRewardAdListener extends IKwaiFullScreenAdListener {
    void onRewardEarned();
}
