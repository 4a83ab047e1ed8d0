/*
 * An empty interface: no methods, constants or nested types.
 */
package com.kwai.network.core;

public interface j5 {
}
