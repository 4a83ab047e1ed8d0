/*
 * Plain holder for the app and device identifiers a report carries, filled through setters and
 * read back as a map by toMap or as JSON-shaped text by toString.
 */
package com.cocos.game;

import java.util.HashMap;
import java.util.Map;

public class CFBeanModel {
    /**
     * All String fields start as null and os starts at 0; nothing here validates or defaults them.
     */
    private String            cyAppId;
    private String            cyChannelId;
    private String            cySdkVersion;
    private String            userId;
    private String            packageName;
    /**
     * An int, so it can never be null and toMap stores it as an Integer.
     */
    private int               os;
    private String            imei;
    private String            oaid;
    private String            androidid;
    private String            ua;
    private String            model;
    private String            queryId;
    private String            openUDID;

    public String getAndroidid() {
        return androidid;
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

    public String getQueryId() {
        return queryId;
    }

    public String getUa() {
        return ua;
    }

    public String getUserId() {
        return userId;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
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

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns a new HashMap on each call with 13 entries keyed by the field names; null fields are
     * stored as null values and the key order is not fixed. CFAdModel overrides this without
     * calling it, so changes here do not reach ad reports.
     */
    public Map<String, Object> toMap() {
        Map<String,Object> map = new HashMap<>();
        map.put("cyAppId",cyAppId);
        map.put("cyChannelId",cyChannelId);
        map.put("cySdkVersion",cySdkVersion);
        map.put("userId",userId);
        map.put("packageName",packageName);
        map.put("os",os);
        map.put("imei",imei);
        map.put("oaid",oaid);
        map.put("androidid",androidid);
        map.put("ua",ua);
        map.put("model",model);
        map.put("queryId",queryId);
        map.put("openUDID",openUDID);
        return map;
    }

    @Override
    public String toString() {
        // Concatenates the fields into JSON-shaped text. Strings are wrapped in quotes as they
        // are, so a null field prints as "null" in quotes. os is written bare, e.g. "os":0 before
        // setOs is called. CFAdModel overrides this too, so the layout here only applies to plain
        // CFBeanModel objects.
        return "{" +
                "\"cyAppId\":\"" + cyAppId + '\"' +
                ", \"cyChannelId\":\"" + cyChannelId + '\"' +
                ", \"cySdkVersion\":\"" + cySdkVersion + '\"' +
                ", \"userId\":\"" + userId + '\"' +
                ", \"packageName\":\"" + packageName + '\"' +
                ", \"os\":" + os +
                ", \"imei\":\"" + imei + '\"' +
                ", \"oaid\":\"" + oaid + '\"' +
                ", \"androidid\":\"" + androidid + '\"' +
                ", \"ua\":\"" + ua + '\"' +
                ", \"model\":\"" + model + '\"' +
                ", \"queryId\":\"" + queryId + '\"' +
                ", \"openUDID\":\"" + openUDID + '\"' +
                '}';
    }
}
