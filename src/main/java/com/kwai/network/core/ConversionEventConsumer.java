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
     * Every argument but creativeId may be null; a null listener only means no click callback is
     * sent.
     */
    public ConversionEventConsumer(@Nullable Context context, @Nullable String trackId, long creativeId, @Nullable IKwaiInterstitialAdListener adListener) {
        this.context = context;
        this.creativeId = creativeId;
        this.trackId = trackId;
        this.adListener = adListener;
    }

    @Override
    public void onAdLoaded(@NonNull ConversionEvent conversionEvent) {
        try {
            AdLogger.log("ConversionOrUrlEventConsume", "onConversionEvent ");
            IKwaiFullScreenAdListener iKwaiFullScreenAdListener = this.adListener;
            if (iKwaiFullScreenAdListener != null) {
                iKwaiFullScreenAdListener.onAdClick();
            }
            String openLandingPage = SdkUtils.openLandingPage(this.context, conversionEvent.url, conversionEvent.deeplink);
            // An empty or null result means the page opened, so nothing is reported.
            if (!TextUtils.isEmpty(openLandingPage)) {
                String str = this.trackId;
                Long valueOf = Long.valueOf(this.creativeId);
                String str2 = conversionEvent.url;
                String str3 = conversionEvent.deeplink;
                JSONObject jSONObject = new JSONObject();
                // Only non-null fields are put, so the event carries just the values that are
                // known.
                if (str != null) {
                    jSONObject.put("track_id", str);
                }
                if (valueOf != null) {
                    jSONObject.put("creative_id", valueOf.longValue());
                }
                if (openLandingPage != null) {
                    jSONObject.put("msg", openLandingPage);
                }
                if (str2 != null) {
                    jSONObject.put("url", str2);
                }
                if (str3 != null) {
                    jSONObject.put("deeplink", str3);
                }
                Tracker.instance.logEvent("alliance_open_land_page_failed", jSONObject);
            }
        } catch (Throwable thrown) {
            // Any throwable, including JSON exceptions from put, is rethrown unchanged without
            // being declared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
