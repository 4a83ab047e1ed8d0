package com.kwai.network.core;

/**
 * The reward page, as its presenter sees it.
 */
public interface RewardView {
}
