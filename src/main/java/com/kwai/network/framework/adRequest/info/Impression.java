package com.kwai.network.framework.adRequest.info;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One ad slot asked for in an ad request, with the app's bid floor (0 means none) and its currency.
 */
public class Impression {
    @Nullable
    public String tagId;
    @NonNull
    public String bidFloorCur = "USD";
    /**
     * The default 0 means no floor. The amount is in bidFloorCur.
     */
    public double bidFloor;
}
