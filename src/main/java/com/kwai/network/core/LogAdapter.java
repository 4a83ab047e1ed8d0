/*
 * Implements Logger by forwarding each call, with the same tag, message and throwable, to the
 * matching static AdLogger method.
 */
package com.kwai.network.core;

public class LogAdapter implements Logger {

    @Override
    public void debug(String tag, String msg) {
        AdLogger.debug(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        AdLogger.error(tag, msg);
    }

    @Override
    public void error(String tag, String msg, Throwable throwable) {
        AdLogger.error(tag, msg, throwable);
    }

    @Override
    public void info(String tag, String msg) {
        AdLogger.info(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        AdLogger.warn(tag, msg);
    }
}
