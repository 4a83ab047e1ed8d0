package com.kwai.network.core;

/** Placeholder type of ComponentContext.pending; nothing sets it yet. */
public final class PendingItem {
}
