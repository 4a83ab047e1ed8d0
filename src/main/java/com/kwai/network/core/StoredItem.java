package com.kwai.network.core;

/** Placeholder type of ValueHolder.item; nothing stores one yet. */
public final class StoredItem {
}
