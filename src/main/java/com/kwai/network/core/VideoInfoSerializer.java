/*
 * Maps a video info's width, height and nested CDN object to and from JSON.
 */
package com.kwai.network.core;

import com.kwai.network.framework.adCommon.model.KNPackInfo;

import org.json.JSONObject;

public class VideoInfoSerializer implements JsonParser {

    @Override
    public void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        KNPackInfo.VideoInfo videoInfo = (KNPackInfo.VideoInfo) jsonModel;
        if (jsonObject != null) {
            videoInfo.width = jsonObject.optInt("width");
            videoInfo.height = jsonObject.optInt("height");
            // A new CDN is always created, and its parseJson gets null when the key is absent;
            // width and height read as 0 when missing.
            videoInfo.cdn = new KNPackInfo.VideoInfo.CDN();
            videoInfo.cdn.parseJson(jsonObject.optJSONObject("cdn"));
        }
    }

    @Override
    public JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        KNPackInfo.VideoInfo videoInfo = (KNPackInfo.VideoInfo) jsonModel;
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Zero sizes are left out, which parsing reads back as 0, while cdn is always passed to
        // putObject.
        if (videoInfo.width != 0) {
            SdkUtils.putInt(jsonObject, "width", videoInfo.width);
        }
        if (videoInfo.height != 0) {
            SdkUtils.putInt(jsonObject, "height", videoInfo.height);
        }
        SdkUtils.putObject(jsonObject, "cdn", videoInfo.cdn);
        return jsonObject;
    }
}
