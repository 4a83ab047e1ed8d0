/*
 * Joins KeyPathElement and ContentElement into one type and adds no members of its own.
 */
package com.kwai.network.core;

public interface LayerContract extends KeyPathElement, ContentElement {
}
