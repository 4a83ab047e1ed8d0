package com.kwai.network.library.log.obiwan.obiwan.upload.retrieve.azeroth;

import com.kwai.network.core.JsonModel;
import com.kwai.network.core.LogConfigSerializer;

import org.json.JSONObject;

/** Settings of the log upload. */
public class ObiwanConfig {

    /** Retry, timeout and size settings of a log upload. Read and written by {@link LogConfigSerializer}. */
    public static class LogConfig implements JsonModel {

        /**
         * Every field is 0 until parsed or set.
         */
        public int retryCount;

        public int retryDelay;

        public int timeout;

        public int checkInterval;

        public int maxUploadFileSize;

        /**
         * Each call creates a new serializer, so no state is kept between calls.
         */
        @Override
        public void parseJson(JSONObject json) {
            new LogConfigSerializer().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new LogConfigSerializer().toJson(this, null);
        }
    }
}
