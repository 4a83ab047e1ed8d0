package com.kwai.network.core;

/**
 * A trigger: fired with onTriggered(); checkConditions() tells whether its actions may run.
 */
public interface ItemSource extends ActionCallback {
    /**
     * Decides whether the actions may run once the trigger has fired.
     */
    boolean checkConditions();
}
