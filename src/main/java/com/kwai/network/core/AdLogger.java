package com.kwai.network.core;

import android.util.Log;

/**
 * The SDK's static log facade. Every call goes to the LogDelegate (logcat through AndroidLogger),
 * which prints only while {@link #enabled} is set.
 */
public final class AdLogger {

    /** Turns SDK logging on; off by default. */
    public static boolean enabled;

    /**
     * One delegate serves the whole process, and every method routes through it.
     */
    private static final LogDelegate delegate = new AndroidLogger();

    private AdLogger() {
    }

    public static void info(String tag, String msg) {
        delegate.info(tag, msg);
    }

    /** Info line made of the message followed by the extra parts. */
    public static void info(String tag, String msg, Object... parts) {
        // String.valueOf turns a null msg into "null" instead of throwing. Parts are joined with
        // no separator, so ("id=", 5, ",ok") gives "id=5,ok".
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object part : parts) {
            sb.append(part);
        }
        delegate.info(tag, sb.toString());
    }

    public static void warn(String tag, String msg) {
        delegate.warn(tag, msg);
    }

    public static void debug(String tag, String msg) {
        delegate.debug(tag, msg);
    }

    public static void error(String tag, String msg) {
        delegate.error(tag, msg);
    }

    /** Error line with the throwable's stack trace appended. */
    public static void error(String tag, String msg, Throwable t) {
        // The stack trace string is built even while logging is off.
        delegate.error(tag, msg + '\n' + Log.getStackTraceString(t));
    }

    /** Info line with the throwable's stack trace appended. */
    public static void info(String tag, String msg, Throwable t) {
        // A Throwable argument picks this overload over the varargs info, since Java tries
        // non-varargs methods first.
        info(tag, msg + '\n' + Log.getStackTraceString(t));
    }

    /** Short form of debug. */
    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    /** Short form of info. */
    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void printStackTrace(Throwable t) {
        delegate.printStackTrace(t);
    }

    /**
     * This, logThrowable and printStackTrace all do the same thing.
     */
    public static void logException(Throwable t) {
        delegate.printStackTrace(t);
    }

    public static void logThrowable(Throwable t) {
        delegate.printStackTrace(t);
    }
}
