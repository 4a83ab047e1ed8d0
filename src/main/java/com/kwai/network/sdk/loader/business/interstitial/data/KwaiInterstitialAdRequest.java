/*
 * Interstitial-typed ad request that adds nothing; the tag id, which may be null, passes straight
 * to KwaiAdRequest.
 */
package com.kwai.network.sdk.loader.business.interstitial.data;

import androidx.annotation.Nullable;

import com.kwai.network.sdk.loader.common.KwaiAdRequest;

public class KwaiInterstitialAdRequest extends KwaiAdRequest {
    public KwaiInterstitialAdRequest(@Nullable String tagId) {
        super(tagId);
    }
}
