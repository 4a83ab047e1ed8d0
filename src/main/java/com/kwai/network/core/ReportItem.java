package com.kwai.network.core;

/** One custom client event waiting to be reported: its key (the log kind) and its value. */
public class ReportItem {
    /**
     * Both fields are final, so an item never changes once it is built.
     */
    public final String key;
    public final String value;

    public ReportItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
