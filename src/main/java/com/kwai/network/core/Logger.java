package com.kwai.network.core;

/** Log sink handed to the renderer components (LogAdapter forwards it to AdLogger). */
public interface Logger {
    void debug(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable throwable);

    void info(String tag, String msg);

    void warn(String tag, String msg);
}
