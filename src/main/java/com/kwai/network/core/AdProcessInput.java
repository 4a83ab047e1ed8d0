package com.kwai.network.core;

/**
 * The input of an AdProcessChain.
 */
public interface AdProcessInput {
}
