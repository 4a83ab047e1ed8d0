package com.cocos.game;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for a native ad network (an ad service, not rebuilt here): the ad of a placement is a
 * plain banner that says so.
 */
public class NativeAdStandIn {

    public static View createAdView(Context context, String placementId) {
        TextView view = new TextView(context);
        view.setText("AD " + placementId);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 214, 0));
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        return view;
    }
}
