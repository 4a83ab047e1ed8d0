package com.kwai.network.core;

import androidx.annotation.Nullable;

/**
 * A presenter with its view and the ad data it shows; both are dropped on destroy.
 */
public abstract class BaseViewPresenter<V, D> extends BasePresenter {
    @Nullable
    public V mView;
    @Nullable
    public D mAdData;

    public BaseViewPresenter(V view) {
        this.mView = view;
    }

    /**
     * Drops both references so a destroyed presenter keeps neither. Code running later must expect
     * null.
     */
    @Override
    protected void onDestroy() {
        mView = null;
        mAdData = null;
    }
}
