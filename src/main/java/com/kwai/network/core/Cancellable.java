/*
 * Something that can be stopped through a single cancel call.
 */
package com.kwai.network.core;

public interface Cancellable {
    void cancel();
}
