/*
 * STAND-IN for Google Play services' com.google.android.gms.ads.identifier.AdvertisingIdClient
 * (play-services-ads-identifier ships only as an .aar, which this Maven build cannot use). It is
 * not Google's code and does not talk to Play services: it has only the members the SDK calls, and
 * answers the id from the app's manifest meta-data "com.google.android.gms.ads.identifier.ID"
 * (string). When that is missing or empty there is no id and getAdvertisingIdInfo returns null.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;

public class AdvertisingIdClient {

    /** Name of the meta-data entry that holds the advertising id. */
    public static final String META_DATA_ID = "com.google.android.gms.ads.identifier.ID";

    private AdvertisingIdClient() {
    }

    /**
     * The configured advertising id, or null when none is set. Throws IOException when the app's
     * meta-data cannot be read.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        // No main-thread check here; Google's client throws IllegalStateException when called on
        // the main thread.
        if (context == null) {
            throw new IOException("context is null");
        }
        Bundle metaData;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException(e);
        }
        Object value = metaData == null ? null : metaData.get(META_DATA_ID);
        String id = value == null ? null : value.toString().trim();
        if (id == null || id.isEmpty()) {
            return null;
        }
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
