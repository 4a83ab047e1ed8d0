package com.cocos.game;

import android.content.Context;

/**
 * Answers which kind of ads the app shows.
 */
public class CFAdManger {
    private static CFAdManger instance;

    private CFAdManger() {
    }

    /**
     * The context is not kept. Every call returns the same instance.
     */
    public static CFAdManger getInstance(Context context) {
        if (instance == null) {
            instance = new CFAdManger();
        }
        return instance;
    }

    //广告类型：清单里的 CF_AD
    public int obtainShowAdType() {
        // This is read through the helper on each call; nothing is cached here.
        return CFGameHelper.getInstance().getADMode();
    }
}
