package com.kwai.network.core;

/** Listener of a disk queue. */
public interface QueueListener {
}
