/*
 * Turns a click into a call on a ClickListener, passing the click source's action and the
 * component context.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClickHandler implements Listeners.OnClickListener {

    @Nullable
    public final Logger logger;
    @NonNull
    public final ComponentContext adContext;
    @NonNull
    public final ClickSource clickSource;
    @Nullable
    public final ClickListener clickListener;

    public ClickHandler(@NonNull ClickSource clickSource, @NonNull ComponentContext adContext,
            @Nullable Logger logger, @Nullable ClickListener clickListener) {
        this.clickSource = clickSource;
        this.adContext = adContext;
        this.logger = logger;
        this.clickListener = clickListener;
    }

    @Override
    public void handleClick() {
        TriggerActions action = clickSource.action;
        // A missing action or listener makes the click a no-op, with nothing logged.
        if (action == null || clickListener == null) {
            return;
        }
        Utils.logWarning(logger, "key =  " + adContext.key + " invalid action =  onClick");
        // The first argument is always 0 here.
        clickListener.onClick(0, adContext, action);
    }
}
