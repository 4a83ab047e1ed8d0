package com.kwai.network.core;

import android.content.Context;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.sdk.api.KwaiInitMode;
import com.kwai.network.sdk.loader.business.reward.service.IKwaiRewardAdService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Runs only in the MAX and SAFE init modes.
 */
@SupportedInitModes({KwaiInitMode.MAX, KwaiInitMode.SAFE})
public final class RewardInitTask extends BaseInitTask {

    @NotNull
    @Override
    public String getTaskName() {
        return "RewardInitTask";
    }

    @NotNull
    @Override
    public String getFailMessage(@Nullable Throwable t) {
        String detail = t == null ? null : t.toString();
        // t may be null; the message then just ends with "t = ".
        return "激励始化失败。t = " + (detail == null ? "" : detail);
    }

    @Override
    public int getOrder() {
        // Order value used to sequence this task among init tasks.
        return 1003001;
    }

    @Override
    public void init(@Nullable Context context) {
        // The context is unused; this only registers the reward service.
        ServiceManager.register(IKwaiRewardAdService.class, new RewardAdService());
    }
}
