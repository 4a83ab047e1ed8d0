/*
 * Init task that registers a KwaiRewardAdServiceImpl as the IKwaiRewardAdService with
 * ServiceManager. The annotation limits it to the MAX and SAFE init modes. It also supplies its
 * name, the numeric task id 1003001 and an error message built from the thrown exception.
 */
package com.kwai.network.core;

import android.content.Context;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.loader.business.reward.service.IKwaiRewardAdService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SupportedInitModes({KwaiInitMode.MAX, KwaiInitMode.SAFE})
public final class RewardInitTask extends BaseInitTask {

    @NotNull
    @Override
    public String getName() {
        return "RewardInitTask";
    }

    @NotNull
    @Override
    public String getErrorMessage(@Nullable Throwable t) {
        // A null throwable, or one whose toString gives null, leaves the message ending in "t = ".
        String detail = t == null ? null : t.toString();
        return "激励始化失败。t = " + (detail == null ? "" : detail);
    }

    @Override
    public int getTaskId() {
        return 1003001;
    }

    @Override
    public void init(@Nullable Context context) {
        ServiceManager.register(IKwaiRewardAdService.class, new KwaiRewardAdServiceImpl());
    }
}
