package com.kwai.network.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Report items waiting to be sent, oldest first. Safe to use from several threads. */
public class ReportQueue {

    public final List<ReportItem> items = Collections.synchronizedList(new ArrayList<ReportItem>());

    public int size() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }

    /** Removes and returns up to n of the oldest items. */
    public List<ReportItem> take(int n) {
        // Holding the list's own lock makes the size check, the copy and the removal one step that
        // other threads cannot interleave with.
        synchronized (items) {
            int count = Math.min(n, items.size());
            List<ReportItem> head = items.subList(0, count);
            List<ReportItem> taken = new ArrayList<>(head);
            // Clearing the subList view removes those items from the queue itself.
            head.clear();
            return taken;
        }
    }
}
