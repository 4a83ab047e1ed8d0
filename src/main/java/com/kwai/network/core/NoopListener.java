/*
 * A LoaderComponent.Listener that adds no behaviour of its own.
 */
package com.kwai.network.core;

public class NoopListener implements LoaderComponent.Listener {

}
