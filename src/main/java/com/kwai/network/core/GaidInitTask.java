/*
 * Init task allowed in the MAX and SAFE init modes. Its init ignores the context and starts
 * fetching the advertising id through AdvertisingIdHelper. It identifies itself by the id 1001001
 * and its name.
 */
package com.kwai.network.core;

import android.content.Context;

import com.kwai.network.sdk.api.KwaiInitMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SupportedInitModes({KwaiInitMode.MAX, KwaiInitMode.SAFE})
public final class GaidInitTask extends BaseInitTask {

    @Override
    public int getTaskId() {
        return 1001001;
    }

    @NotNull
    @Override
    public String getName() {
        return "GaidInitTask";
    }


    @NotNull
    @Override
    public String getErrorMessage(@Nullable Throwable throwable) {
        // A null throwable leaves the suffix empty.
        return "gaid失败。t = " + (throwable != null ? throwable.toString() : "");
    }

    @Override
    public void init(@Nullable Context context) {
        AdvertisingIdHelper.fetchAdvertisingId();
    }
}
