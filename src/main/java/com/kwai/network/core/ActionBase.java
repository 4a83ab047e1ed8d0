package com.kwai.network.core;

/**
 * One action built by a trigger: run it with execute(), free what it holds with release().
 */
public interface ActionBase {
    /**
     * Returns whether the action did its work; triggers ignore the result.
     */
    boolean execute();

    void release();
}
