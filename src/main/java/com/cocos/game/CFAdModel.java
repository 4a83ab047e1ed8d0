/*
 * Carries one ad event report: app and device identifiers, the ad position and type, show status,
 * timing values, a sign string and the ad's revenue details held as a JSON object. Callers fill it
 * through setters, may pass it through formatAdReport to round the revenue figure, then read it
 * back as a map with toMap or as JSON-shaped text with toString. Every accessor of CFBeanModel,
 * along with its toMap and toString, is overridden here, so a CFAdModel reads and writes only its
 * own fields and never the parent's copies.
 */
package com.cocos.game;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CFAdModel extends CFBeanModel {
    private String      cyAppId;
    private String      cyChannelId;
    private String      cySdkVersion;
    private String      userId;
    private String      positionName;
    private String      toShowStatus;
    private String      packageName;
    private String      advType;
    private int         os;
    private String      imei;
    private String      oaid;
    private String      androidid;
    private String      ua;
    private String      model;
    private String      queryId;
    private String      sign;
    private String      openUDID;
    /**
     * Holds the ad's details; formatAdReport reads and rewrites its publisher_revenue entry in
     * place, and toMap stores this same object rather than a copy.
     */
    private JSONObject  curAdInfo;
    /**
     * Boxed Long, so these start as null and toMap then stores null for them, while os, an int,
     * starts at 0.
     */
    private Long        timestamp;
    private Long        totalTime;

    /**
     * Works on the model passed in, not on this object, and changes that model's curAdInfo in
     * place; the same reference is returned, so the caller may ignore the result.
     */
    public CFAdModel formatAdReport(CFAdModel model) {
        if (model.getCurAdInfo().equals(new JSONObject())){
            return model;
        }

        try {
            // getDouble throws JSONException when the key is missing or its value cannot be read
            // as a number; the catch below then leaves curAdInfo unchanged and the model is still
            // returned.
            double publisher_revenue = model.getCurAdInfo().getDouble("publisher_revenue");
            // valueOf works on the shortest decimal text of the double, so HALF_UP acts on the
            // written digits: 1.2345 gives 1.235 and 0.0125 gives 0.013.
            BigDecimal bd = BigDecimal.valueOf(publisher_revenue);
            bd = bd.setScale(3, RoundingMode.HALF_UP);
            // The result is the double nearest the rounded decimal, so 1.235 is stored as that
            // nearest double and prints as 1.235.
            double roundedRevenue = bd.doubleValue();
            // put replaces the old value under the same key.
            model.getCurAdInfo().put("publisher_revenue", roundedRevenue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    public String getAdvType() {
        return advType;
    }

    public String getAndroidid() {
        return androidid;
    }

    public JSONObject getCurAdInfo() {
        return curAdInfo;
    }

    public String getCyAppId() {
        return cyAppId;
    }

    public String getCyChannelId() {
        return cyChannelId;
    }

    public String getCySdkVersion() {
        return cySdkVersion;
    }

    public String getImei() {
        return imei;
    }

    public String getModel() {
        return model;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOpenUDID() {
        return openUDID;
    }

    public int getOs() {
        return os;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getQueryId() {
        return queryId;
    }

    public String getSign() {
        return sign;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getToShowStatus() {
        return toShowStatus;
    }

    public Long getTotalTime() {
        return totalTime;
    }

    public String getUa() {
        return ua;
    }

    public String getUserId() {
        return userId;
    }

    public void setAdvType(String advType) {
        this.advType = advType;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setCurAdInfo(JSONObject curAdInfo) {
        this.curAdInfo = curAdInfo;
    }

    public void setCyAppId(String cyAppId) {
        this.cyAppId = cyAppId;
    }

    public void setCyChannelId(String cyChannelId) {
        this.cyChannelId = cyChannelId;
    }

    public void setCySdkVersion(String cySdkVersion) {
        this.cySdkVersion = cySdkVersion;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOpenUDID(String openUDID) {
        this.openUDID = openUDID;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToShowStatus(String toShowStatus) {
        this.toShowStatus = toShowStatus;
    }

    public void setTotalTime(Long totalTime) {
        this.totalTime = totalTime;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Map<String, Object> toMap() {
        // Builds a new map on each call with 20 entries keyed by the field names. It adds
        // positionName, toShowStatus, advType, curAdInfo, timestamp, totalTime and sign to the 13
        // keys the parent uses. Null fields become null values, and HashMap gives no fixed key
        // order.
        Map<String,Object> map = new HashMap<>();
        map.put("cyAppId",cyAppId);
        map.put("cyChannelId",cyChannelId);
        map.put("cySdkVersion",cySdkVersion);
        map.put("userId",userId);
        map.put("positionName",positionName);
        map.put("toShowStatus",toShowStatus);
        map.put("packageName",packageName);
        map.put("advType",advType);
        map.put("os",os);
        map.put("imei",imei);
        map.put("oaid",oaid);
        map.put("androidid",androidid);
        map.put("ua",ua);
        map.put("model",model);
        map.put("queryId",queryId);
        map.put("openUDID",openUDID);
        map.put("curAdInfo",curAdInfo);
        map.put("timestamp",timestamp);
        map.put("totalTime",totalTime);
        map.put("sign",sign);
        return map;
    }


    @Override
    public String toString() {
        // Builds JSON-shaped text by concatenation. String fields are placed inside quotes as they
        // are, so a null one prints as "null" in quotes. os, timestamp and curAdInfo are written
        // bare, and totalTime is quoted; for example, os 1 and totalTime 30 give "os":1 and
        // "totalTime":"30".
        return "{" +
                "\"cyAppId\":\"" + cyAppId + '\"' +
                ", \"cyChannelId\":\"" + cyChannelId + '\"' +
                ", \"cySdkVersion\":\"" + cySdkVersion + '\"' +
                ", \"userId\":\"" + userId + '\"' +
                ", \"positionName\":\"" + positionName + '\"' +
                ", \"toShowStatus\":\"" + toShowStatus + '\"' +
                ", \"packageName\":\"" + packageName + '\"' +
                ", \"advType\":\"" + advType + '\"' +
                ", \"os\":" + os +
                ", \"imei\":\"" + imei + '\"' +
                ", \"oaid\":\"" + oaid + '\"' +
                ", \"androidid\":\"" + androidid + '\"' +
                ", \"ua\":\"" + ua + '\"' +
                ", \"model\":\"" + model + '\"' +
                ", \"queryId\":\"" + queryId + '\"' +
                ", \"openUDID\":\"" + openUDID + '\"' +
                ", \"curAdInfo\":" + curAdInfo +
                ", \"timestamp\":" + timestamp +
                ", \"sign\":\"" + sign + '\"' +
                ", \"totalTime\":\"" + totalTime + '\"' +
                '}';
    }
}
