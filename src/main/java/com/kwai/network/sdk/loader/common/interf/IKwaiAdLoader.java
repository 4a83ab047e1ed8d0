/*
 * Loader contract typed to KwaiAdRequest subtypes: loadAd takes a non-null request; release takes
 * nothing.
 */
package com.kwai.network.sdk.loader.common.interf;

import androidx.annotation.NonNull;

import com.kwai.network.sdk.loader.common.KwaiAdRequest;

public interface IKwaiAdLoader<T extends KwaiAdRequest> {
    void loadAd(@NonNull T request);

    void release();
}
