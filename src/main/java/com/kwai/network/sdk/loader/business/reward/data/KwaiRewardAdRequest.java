/*
 * Reward-typed request adding nothing; the nullable tag id passes unchanged to KwaiAdRequest,
 * which also holds extra parameters.
 */
package com.kwai.network.sdk.loader.business.reward.data;

import androidx.annotation.Nullable;

import com.kwai.network.sdk.loader.common.KwaiAdRequest;

public class KwaiRewardAdRequest extends KwaiAdRequest {
    public KwaiRewardAdRequest(@Nullable String tagId) {
        super(tagId);
    }
}
