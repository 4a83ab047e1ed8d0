/*
 * Abstract presenter-backed fragment for message tasks, and each subclass must implement
 * release().
 */
package com.kwai.network.core;

public abstract class BaseMessageTask extends PresenterFragment<MessagePresenter> {

    public abstract void release();
}
