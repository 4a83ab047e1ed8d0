/*
 * Fetches the device's Google advertising ID on a background thread, keeps it in a static field,
 * copies it to the game helper's GAID and saves it to preferences. The volatile fetching flag
 * stops a second call from starting another fetch while one is still running. A non-empty cached
 * ID skips fetching entirely.
 */
package com.kwai.network.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cocos.game.CFGameHelper;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.kuaishou.commercial.utility.ioc.ServiceManager;

public class AdvertisingIdHelper {
    public static String advertisingId = "";
    public static volatile boolean fetching = false;

    public static void fetchAdvertisingId() {
        // Returns at once if an ID is already cached or a fetch is already running.
        if (TextUtils.isEmpty(advertisingId) && !fetching) {
            fetching = true;
            SdkUtils.executeInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(ServiceManager.getContext());
                        if (advertisingIdInfo != null) {
                            AdvertisingIdHelper.advertisingId = advertisingIdInfo.getId();
                            CFGameHelper.getInstance().GAID = AdvertisingIdHelper.advertisingId;
                        }
                    } catch (Throwable unused) {
                    }
                    // Runs even after a failed lookup and saves whatever ID is cached. An empty
                    // value is ignored by saveAdvertisingId, so a failed first fetch writes
                    // nothing.
                    AdvertisingIdHelper.saveAdvertisingId(AdvertisingIdHelper.advertisingId);
                    // Cleared last so that a later call can try again while the ID is still empty.
                    AdvertisingIdHelper.fetching = false;
                }
            });
        }
    }

    public static void saveAdvertisingId(@Nullable String id) {
        if (!TextUtils.isEmpty(id)) {
            PrefsStore.putString("ADVERTISE_ID_FILE", "advertise_id", id, false);
        }
    }
}
