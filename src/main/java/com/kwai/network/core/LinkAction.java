package com.kwai.network.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kuaishou.commercial.utility.ioc.ServiceManager;

/**
 * Opens the link target in whatever app handles it. False when there is no target or nothing
 * can open it.
 */
public class LinkAction extends BaseAction<LinkParam> {

    public LinkAction(@NonNull ActionContext context, @NonNull LinkParam action) {
        super(context, action);
    }

    @Override
    public boolean execute() {
        String target = action.target;
        // Started from the application context, so the intent needs FLAG_ACTIVITY_NEW_TASK;
        // Android requires it when starting an activity outside an activity.
        Context appContext = ServiceManager.getContext();
        if (TextUtils.isEmpty(target) || appContext == null) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
