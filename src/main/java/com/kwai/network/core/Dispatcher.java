package com.kwai.network.core;

/**
 * Hands an action's parameters to the host that carries it out.
 */
public interface Dispatcher {
    /**
     * action is the parameter object itself; EventAction passes its EventParam here.
     */
    void dispatch(Object action);

    /**
     * Marks objects a dispatcher may hold on to until they complete.
     */
    interface ListenerRef {
    }
}
