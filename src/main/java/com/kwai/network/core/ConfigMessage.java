/*
 * Protobuf-style message holding six optional sub-messages, which mergeFrom fills from a
 * ProtoReader. Each tag selects a field; the sub-message is created the first time its tag appears
 * and merged into on later appearances. The constructor calls clear, which resets all fields to
 * null. getEmptyArray hands out one shared zero-length array, built lazily under
 * ProtoMapCodec.LOCK.
 */
package com.kwai.network.core;

public final class ConfigMessage extends ProtoMessage {

    public static volatile ConfigMessage[] emptyCache;
    public RequestInfo deviceInfo;
    public DeviceInfo appInfo;
    public CacheInfo sdkInfo;
    public ConfigInfo eventInfo;
    public NetworkConfigInfo networkInfo;
    public ExtraConfigInfo extraInfo;

    public ConfigMessage() {
        clear();
    }

    /**
     * The volatile field and the second null check inside the lock make threads that race here end
     * up sharing a single array.
     */
    public static ConfigMessage[] getEmptyArray() {
        if (emptyCache == null) {
            synchronized (ProtoMapCodec.LOCK) {
                if (emptyCache == null) {
                    emptyCache = new ConfigMessage[0];
                }
            }
        }
        return emptyCache;
    }

    public ConfigMessage clear() {
        deviceInfo = null;
        appInfo = null;
        sdkInfo = null;
        eventInfo = null;
        networkInfo = null;
        extraInfo = null;
        return this;
    }

    @Override
    public ProtoMessage mergeFrom(ProtoReader input) {
        while (true) {
            // Tags follow the protobuf rule of field number times eight plus wire type, so 10
            // through 50 are fields 1 to 6, all length-delimited; a tag of 0 ends the read.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Reusing an existing sub-message means a field that repeats in the input is
                    // merged into the first instance instead of replacing it.
                    if (deviceInfo == null) {
                        deviceInfo = new RequestInfo();
                    }
                    input.readMessage(deviceInfo);
                    continue;
                }
                case 18: {
                    if (appInfo == null) {
                        appInfo = new DeviceInfo();
                    }
                    input.readMessage(appInfo);
                    continue;
                }
                case 26: {
                    if (sdkInfo == null) {
                        sdkInfo = new CacheInfo();
                    }
                    input.readMessage(sdkInfo);
                    continue;
                }
                case 34: {
                    if (eventInfo == null) {
                        eventInfo = new ConfigInfo();
                    }
                    input.readMessage(eventInfo);
                    continue;
                }
                case 42: {
                    if (networkInfo == null) {
                        networkInfo = new NetworkConfigInfo();
                    }
                    input.readMessage(networkInfo);
                    continue;
                }
                case 50: {
                    if (extraInfo == null) {
                        extraInfo = new ExtraConfigInfo();
                    }
                    input.readMessage(extraInfo);
                    continue;
                }
                default: {
                    // Unknown fields are skipped; when skipField reports false, reading stops and
                    // the message is returned as filled so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }


}
