package com.kwai.network.framework.adCommon.constants;

import android.content.Context;

import com.kuaishou.commercial.utility.ioc.ServiceManager;

import java.io.File;

/**
 * What the SAFE-mode RecoverTask deletes: every String field here is a path, and every String field
 * of SharedPreferencePath the name of a preferences file. Paths need the SDK Context; without one
 * they are null and skipped.
 */
public final class CleanablePaths {
    public static final CleanablePaths INSTANCE = new CleanablePaths();

    /** The SDK cache folder (images and other cached files). */
    public static final String SDK_CACHE_DIR = cacheDir("ksad");

    private CleanablePaths() {
    }

    /**
     * Runs once, when the class loads. If ServiceManager has no Context yet, SDK_CACHE_DIR stays
     * null for the whole process. For example, name "ksad" gives <cacheDir>/ksad.
     */
    private static String cacheDir(String name) {
        Context context = ServiceManager.getContext();
        return context == null ? null : new File(context.getCacheDir(), name).getPath();
    }

    /** Preferences files of the SDK. */
    public static final class SharedPreferencePath {
        public static final String NET_IDC = "net_idc_file_name";
        public static final String SWITCH_CONFIG = "alliance_sp_switch";

        private SharedPreferencePath() {
        }
    }
}
