package com.kwai.network.core;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Service that checks a data object against the data-monitor rules of its type.
 */
public interface DataMonitorHook {

    /**
     * @param extraInfo fills in extra fields of each error message before it is sent; may be null
     */
    void monitor(Object data, String dataTypeKey, Function1<? super JSONObject, Unit> extraInfo);
}
