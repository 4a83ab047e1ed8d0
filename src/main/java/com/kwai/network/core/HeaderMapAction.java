package com.kwai.network.core;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * A request action: the headers to send; values may refer to ${variables}.
 */
public class HeaderMapAction {
    @Nullable
    public Map<String, String> headers;
}
