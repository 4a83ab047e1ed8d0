package com.cocos.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Cocos engine's script bridge (the engine is the host program and is not rebuilt
 * here). It keeps each message sent to the script, and lets the script side send an event to the
 * listener registered for it.
 */
public class JsbBridgeWrapper {

    public interface OnScriptEventListener {
        void onScriptEvent(String arg);
    }

    private static JsbBridgeWrapper instance;
    private final Map<String, OnScriptEventListener> listeners = new HashMap<>();
    private final List<String[]> sentToScript = Collections.synchronizedList(new ArrayList<>());

    public static synchronized JsbBridgeWrapper getInstance() {
        if (instance == null) {
            instance = new JsbBridgeWrapper();
        }
        return instance;
    }

    public void addScriptEventListener(String eventName, OnScriptEventListener listener) {
        // Replaces any earlier listener for the event; Cocos keeps them all.
        listeners.put(eventName, listener);
    }

    /** Native to script: kept in order as {name, argument}. */
    public void dispatchEventToScript(String eventName, String arg) {
        // Only recorded; nothing reaches script.
        sentToScript.add(new String[]{eventName, arg});
    }

    /** Script to native: runs the listener registered for the event; false when there is none. */
    public boolean dispatchEventToNative(String eventName, String arg) {
        OnScriptEventListener listener = listeners.get(eventName);
        if (listener == null) {
            return false;
        }
        listener.onScriptEvent(arg);
        return true;
    }

    /** What the app has sent to the script so far. */
    public List<String[]> sentToScript() {
        return sentToScript;
    }
}
