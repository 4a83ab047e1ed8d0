package com.kwai.network.core;

/**
 * The presenter of a BaseMessageTask page; it only follows the lifecycle.
 */
public class MessagePresenter extends BasePresenter {
}
