/*
 * Logging back-end with four tagged levels, plus a hook for throwables that have no tag.
 */
package com.kwai.network.core;

/** Back-end that AdLogger writes to. */
public interface LogDelegate {
    void info(String tag, String msg);

    void error(String tag, String msg);

    void warn(String tag, String msg);

    void debug(String tag, String msg);

    void printStackTrace(Throwable t);
}
