/*
 * Init task declared for the MAX init mode that registers a download service implementation with
 * the service manager under ServiceKey. It also supplies its task ID, its name and an error
 * message.
 */
package com.kwai.network.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kuaishou.commercial.utility.ioc.ServiceManager;
import com.kwai.network.sdk.api.KwaiInitMode;

@SupportedInitModes(KwaiInitMode.MAX)
public class DownloadServiceInitTask extends BaseInitTask {
    @Override
    public String getErrorMessage(@Nullable Throwable t) {
        StringBuilder sb = new StringBuilder();
        sb.append("\u7f51\u7edc\u5e93\u4e0b\u8f7d\u670d\u52a1\u59cb\u5316\u5931\u8d25\u3002t = ");
        // With a null throwable, the message ends right after "t = ".
        sb.append(t != null ? t.toString() : "");
        return sb.toString();
    }

    @Override
    public int getTaskId() {
        return 1002004;
    }

    @Override
    public void init(@NonNull Context context) {
        // Each call registers a new DownloadServiceImpl instance.
        ServiceManager.register(ServiceKey.class, new DownloadServiceImpl());
    }

    @Override
    public String getName() {
        return "DownloadInitTask";
    }
}
