/*
 * Reads and writes the five integer fields of a log upload config to and from JSON.
 */
package com.kwai.network.core;

import com.kwai.network.library.log.obiwan.obiwan.upload.retrieve.azeroth.ObiwanConfig;

import org.json.JSONObject;

public class LogConfigSerializer implements JsonParser {

    @Override
    public void parseJson(JsonModel model, JSONObject jsonObj) {
        ObiwanConfig.LogConfig config = (ObiwanConfig.LogConfig) model;
        // A null object leaves the config untouched; optInt gives 0 for a missing or non-numeric
        // key.
        if (jsonObj == null) return;
        config.retryCount = jsonObj.optInt("retryCount");
        config.retryDelay = jsonObj.optInt("retryDelay");
        config.timeout = jsonObj.optInt("timeout");
        config.checkInterval = jsonObj.optInt("checkInterval");
        config.maxUploadFileSize = jsonObj.optInt("maxUploadFileSize");
    }

    @Override
    public JSONObject toJson(JsonModel model, JSONObject jsonObj) {
        ObiwanConfig.LogConfig config = (ObiwanConfig.LogConfig) model;
        // Writes into the given object or into a new one; either way that object is returned.
        if (jsonObj == null) jsonObj = new JSONObject();
            // Zero fields are left out, so a zero value and an absent key read back the same:
            // retryCount 3 with every other field 0 yields only {"retryCount":3}.
            if (config.retryCount != 0) {
                SdkUtils.putInt(jsonObj, "retryCount", config.retryCount);
            }
            if (config.retryDelay != 0) {
                SdkUtils.putInt(jsonObj, "retryDelay", config.retryDelay);
            }
            if (config.timeout != 0) {
                SdkUtils.putInt(jsonObj, "timeout", config.timeout);
            }
            if (config.checkInterval != 0) {
                SdkUtils.putInt(jsonObj, "checkInterval", config.checkInterval);
            }
            if (config.maxUploadFileSize != 0) {
                SdkUtils.putInt(jsonObj, "maxUploadFileSize", config.maxUploadFileSize);
            }
            return jsonObj;
    }
}
