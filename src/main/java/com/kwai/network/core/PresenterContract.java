package com.kwai.network.core;

/**
 * A view driven by a presenter.
 */
public interface PresenterContract {
}
