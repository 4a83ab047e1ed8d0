package com.kwai.network.framework.adCommon.model;

import com.kwai.network.core.CdnJsonParser;
import com.kwai.network.core.JsonModel;
import com.kwai.network.core.KNPackInfoParser;
import com.kwai.network.core.VideoInfoSerializer;

import org.json.JSONObject;

/**
 * The ad's render package: the RIAID render data (a Base64 protobuf) and the video to play.
 * Read and written by {@link KNPackInfoParser}.
 */
public class KNPackInfo implements JsonModel {

    /**
     * Starts empty rather than null.
     */
    public String riaidBase64Str = "";

    /**
     * Has no default, so it is null until parsed or set.
     */
    public VideoInfo videoInfo;

    @Override
    public void parseJson(JSONObject json) {
        // Each call makes a new parser, so nothing is kept between calls. The same holds for
        // VideoInfo and CDN.
        new KNPackInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new KNPackInfoParser().toJson(this, null);
    }

    /** Video size and where to fetch it. Read and written by {@link VideoInfoSerializer}. */
    public static class VideoInfo implements JsonModel {

        public int width;

        public int height;

        public CDN cdn;

        public VideoInfo() {
        }

        @Override
        public void parseJson(JSONObject json) {
            new VideoInfoSerializer().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new VideoInfoSerializer().toJson(this, null);
        }

        /** The video's CDN address. Read and written by {@link CdnJsonParser}. */
        public static class CDN implements JsonModel {

            /**
             * Starts empty rather than null.
             */
            public String url = "";

            public CDN() {
            }

            @Override
            public void parseJson(JSONObject json) {
                new CdnJsonParser().parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return new CdnJsonParser().toJson(this, null);
            }
        }
    }
}
