package com.kwai.network.core;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * What a finished page action reports: its parameters, such as "ACTION_TYPE".
 */
public class ActionData {
    /**
     * This is null when the action reported nothing, so check it before reading ACTION_TYPE.
     */
    @Nullable
    public Map<String, String> params;
}
