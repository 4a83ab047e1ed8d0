package com.kwai.network.sdk.api;

import androidx.annotation.Nullable;

/**
 * The app's SDK settings: its app id and the token that signs requests.
 */
public class SdkConfig {
    @Nullable
    private final String appId;
    @Nullable
    private final String token;

    /**
     * Both values are kept as given and either may be null. No check is made here.
     */
    public SdkConfig(@Nullable String appId, @Nullable String token) {
        this.appId = appId;
        this.token = token;
    }

    @Nullable
    public String getAppId() {
        return appId;
    }

    @Nullable
    public String getToken() {
        return token;
    }
}
