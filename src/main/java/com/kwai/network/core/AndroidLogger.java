/*
 * Sends tagged log messages to Android's Log class only while the shared AdLogger.enabled flag is
 * set; debug output and stack traces also require VersionUtils.isLuckyVersion() to return true.
 */
package com.kwai.network.core;

import android.util.Log;

public class AndroidLogger implements LogDelegate {

    @Override
    public void info(String tag, String msg) {
        if (AdLogger.enabled) {
            Log.i(tag, msg);
        }
    }

    @Override
    public void error(String tag, String msg) {
        if (AdLogger.enabled) {
            Log.e(tag, msg);
        }
    }

    @Override
    public void warn(String tag, String msg) {
        if (AdLogger.enabled) {
            Log.w(tag, msg);
        }
    }

    @Override
    public void debug(String tag, String msg) {
        if (AdLogger.enabled && VersionUtils.isLuckyVersion()) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void printStackTrace(Throwable t) {
        // A null throwable is ignored instead of printed.
        if (AdLogger.enabled && VersionUtils.isLuckyVersion() && t != null) {
            t.printStackTrace();
        }
    }
}
