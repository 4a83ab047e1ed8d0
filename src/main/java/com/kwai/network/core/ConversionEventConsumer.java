/*
 * Handles a conversion event from an interstitial ad. It reports a click to the ad listener, then
 * tries to open the event's landing page or deeplink with the stored context. When the open call
 * returns a non-empty message, that message is logged as an open-landing-page failure event along
 * with the track ID, creative ID, URL and deeplink. Any throwable, including checked JSON
 * exceptions, is rethrown unchanged.
 */
package com.kwai.network.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAdListener;
import com.kwai.network.sdk.loader.common.full.IKwaiFullScreenAdListener;

import org.json.JSONObject;

public class ConversionEventConsumer implements Listener {
    @Nullable
    public final IKwaiInterstitialAdListener adListener;

    @Nullable
    public final Context context;

    public final long creativeId;
    public final String trackId;

    /**
     * Every argument except creativeId may be null. A null listener skips the click callback, and
     * a null trackId is left out of the failure event.
     */
    public ConversionEventConsumer(@Nullable Context context, @Nullable String trackId, long creativeId, @Nullable IKwaiInterstitialAdListener adListener) {
        this.context = context;
        this.creativeId = creativeId;
        this.trackId = trackId;
        this.adListener = adListener;
    }

    @Override
    public void onConversionEvent(@NonNull ConversionEvent conversionEvent) {
        try {
            AdLogger.log("ConversionOrUrlEventConsume", "onConversionEvent ");
            // The interstitial listener is used through its full-screen listener type, which
            // provides onAdClick. The click is reported before any page opens.
            IKwaiFullScreenAdListener listener = this.adListener;
            if (listener != null) {
                listener.onAdClick();
            }
            // A non-empty return is treated as an error message. An empty or null result logs
            // nothing.
            String openLandingPage = SdkUtils.openLandingPage(this.context, conversionEvent.url, conversionEvent.deeplink);
            if (!TextUtils.isEmpty(openLandingPage)) {
                String trackId = this.trackId;
                Long creativeId = Long.valueOf(this.creativeId);
                String url = conversionEvent.url;
                String deeplink = conversionEvent.deeplink;
                JSONObject json = new JSONObject();
                // Null fields are left out of the event rather than written as JSON null.
                if (trackId != null) {
                    json.put("track_id", trackId);
                }
                if (creativeId != null) {
                    json.put("creative_id", creativeId.longValue());
                }
                if (openLandingPage != null) {
                    json.put("msg", openLandingPage);
                }
                if (url != null) {
                    json.put("url", url);
                }
                if (deeplink != null) {
                    json.put("deeplink", deeplink);
                }
                Tracker.instance.logEvent("alliance_open_land_page_failed", json);
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached and only marks the path as
            // ending here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable, checked or
        // not, propagates as it is.
        throw (T) thrown;
    }
}
