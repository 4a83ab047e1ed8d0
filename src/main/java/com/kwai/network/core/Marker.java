/*
 * Declares no methods, so implementing it adds only a type tag.
 */
package com.kwai.network.core;

public interface Marker {

}
