package com.kwai.network.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.kuaishou.commercial.utility.ioc.ServiceManager;

/**
 * SharedPreferences by (file, key) on the SDK's Context (ServiceManager.getContext()). Without a
 * Context reads give the default and writes are dropped.
 */
public final class PrefsStore {
    private PrefsStore() {
    }

    /**
     * Null when ServiceManager has no Context yet.
     */
    @Nullable
    private static SharedPreferences prefs(String file) {
        Context context = ServiceManager.getContext();
        // MODE_PRIVATE keeps the file readable only by this app.
        return context == null ? null : context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(String file, String key, String def) {
        SharedPreferences sp = prefs(file);
        // Without a Context the default is returned, even for a key stored earlier.
        return sp == null ? def : sp.getString(key, def);
    }

    /**
     * Stores value; commit writes at once and waits, otherwise the write is applied in the
     * background.
     */
    public static void putString(String file, String key, String value, boolean commit) {
        SharedPreferences sp = prefs(file);
        if (sp == null) {
            return;
        }
        // Only this key is changed; other keys in the file stay as they are.
        SharedPreferences.Editor editor = sp.edit().putString(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
