/*
 * Types implementing this report a non-null name through getName.
 */
package com.kwai.network.core;

import org.jetbrains.annotations.NotNull;

public interface Nameable {
    @NotNull
    String getName();
}
