/*
 * Interstitial page events; adds no methods to the full-screen listener's five.
 */
package com.kwai.network.sdk.loader.business.interstitial.interf;

import com.kwai.network.sdk.loader.common.full.IKwaiFullScreenAdListener;

public interface IKwaiInterstitialAdListener extends IKwaiFullScreenAdListener {
}
