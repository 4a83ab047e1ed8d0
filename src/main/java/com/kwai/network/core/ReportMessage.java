/*
 * Protobuf-style report message holding session, app, device and network data plus a list of
 * events. The constructor calls clear to set defaults: empty strings, zero ints, null sub-messages
 * and the shared empty event array. mergeFrom reads tag after tag from a ProtoReader until tag 0.
 * Strings are replaced, sub-messages are created on first use and then merged into, events are
 * appended, and unknown tags are skipped. ReportConfig and ReportEvent follow the same pattern for
 * their own fields.
 */
package com.kwai.network.core;

public final class ReportMessage extends ProtoMessage {
    public AppInfo appInfo;
    public String appVersion;
    public AppInfo clientInfo;
    public DeviceInfo deviceInfo;
    public DeviceInfo extraDevice;
    public ReportEvent[] events;
    public String language;
    public DeviceInfo location;
    public NetworkInfo networkInfo;
    public int osType;
    public String sessionId;
    public ReportConfig settings;
    public String traceId;
    public int platform;

    public ReportMessage() {
        clear();
    }

    /**
     * Returns this so a reset message can be reused; events points at the shared empty array
     * rather than a new one.
     */
    public ReportMessage clear() {
        this.sessionId = "";
        this.deviceInfo = null;
        this.appVersion = "";
        this.language = "";
        this.networkInfo = null;
        this.platform = 0;
        this.settings = null;
        this.appInfo = null;
        this.clientInfo = null;
        this.osType = 0;
        this.extraDevice = null;
        this.traceId = "";
        this.events = ReportEvent.emptyArray();
        this.location = null;
        return this;
    }

    @Override
    public ProtoMessage mergeFrom(ProtoReader input) {
        while (true) {
            // Tags follow the protobuf wire format, field number times eight plus wire type: 10 is
            // field 1 length-delimited, 48 is field 6 varint.
            int tag = input.readTag();
            int length;
            int newLength;
            int value;
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    sessionId = input.readString();
                    continue;
                }
                case 18: {
                    // A sub-message already present is merged into rather than replaced, so
                    // repeated occurrences add to the same object.
                    if (deviceInfo == null) {
                        deviceInfo = new DeviceInfo();
                    }
                    input.readMessage(deviceInfo);
                    continue;
                }
                case 26: {
                    appVersion = input.readString();
                    continue;
                }
                case 34: {
                    language = input.readString();
                    continue;
                }
                case 42: {
                    if (networkInfo == null) {
                        networkInfo = new NetworkInfo();
                    }
                    input.readMessage(networkInfo);
                    continue;
                }
                case 48:
                    value = input.readInt32();
                    // Only 0 to 3 are kept; any other value is read and dropped, leaving platform
                    // unchanged. Here break and continue both go back to the loop.
                    if (value == 0 || value == 1 || value == 2 || value == 3) {
                        platform = value;
                    } else {
                        continue;
                    }
                    break;
                case 58: {
                    if (settings == null) {
                        settings = new ReportConfig();
                    }
                    input.readMessage(settings);
                    continue;
                }
                case 66: {
                    if (appInfo == null) {
                        appInfo = new AppInfo();
                    }
                    input.readMessage(appInfo);
                    continue;
                }
                case 74: {
                    if (clientInfo == null) {
                        clientInfo = new AppInfo();
                    }
                    input.readMessage(clientInfo);
                    continue;
                }
                case 80:
                    value = input.readInt32();
                    // osType uses the same 0 to 3 filter as platform.
                    if (value == 0 || value == 1 || value == 2 || value == 3) {
                        osType = value;
                    } else {
                        continue;
                    }
                    break;
                case 90: {
                    if (extraDevice == null) {
                        extraDevice = new DeviceInfo();
                    }
                    input.readMessage(extraDevice);
                    continue;
                }
                case 98: {
                    traceId = input.readString();
                    continue;
                }
                case 106: {
                    // Appends to any events already held. With 2 existing and a count of 3, the
                    // new array has 5 slots. Slots 2 and 3 are read with a readTag after each to
                    // consume the next element's tag. Slot 4 is read without one, so the loop's
                    // readTag picks up the following field.
                    length = ProtoUtil.getRepeatedFieldArrayLength(input, 106);
                    value = events == null ? 0 : events.length;
                    newLength = length + value;
                    ReportEvent[] copy = new ReportEvent[newLength];
                    if (value != 0) {
                        System.arraycopy(events, 0, copy, 0, value);
                    }
                    while (value < newLength - 1) {
                        copy[value] = new ReportEvent();
                        input.readMessage(copy[value]);
                        input.readTag();
                        value++;
                    }
                    copy[value] = new ReportEvent();
                    input.readMessage(copy[value]);
                    // events is replaced only after all elements are read, so a throw from
                    // readMessage leaves the old array in place.
                    events = copy;
                    break;
                }
                case 114: {
                    if (location == null) {
                        location = new DeviceInfo();
                    }
                    input.readMessage(location);
                    continue;
                }
                // skipField returning false ends parsing and returns what was read so far.
                default: {
                    if (input.skipField(tag)) {
                        continue;
                    }
                    return this;
                }
            }
        }
    }

    /**
     * Two varint fields: tag 8 sets networkType and tag 16 sets connectionType, each kept only
     * when it is 0 to 3. Tag 0, or a field that cannot be skipped, ends the read.
     */
    public static final class ReportConfig extends ProtoMessage {
        public int connectionType;
        public int networkType;

        public ReportConfig() {
            clear();
        }

        public ReportConfig clear() {
            this.networkType = 0;
            this.connectionType = 0;
            return this;
        }

        @Override
        public ProtoMessage mergeFrom(ProtoReader input) {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    int value;
                    if (tag == 8) {
                        value = input.readInt32();
                        if (value != 0 && value != 1 && value != 2 && value != 3) {
                            continue;
                        }
                        networkType = value;
                    } else if (tag == 16) {
                        value = input.readInt32();
                        if (value != 0 && value != 1 && value != 2 && value != 3) {
                            continue;
                        }
                        connectionType = value;
                    } else if (!input.skipField(tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }
    }

    public static final class ReportEvent extends ProtoMessage {
        /**
         * Shared zero-length array, created once under ProtoMapCodec.LOCK with a second check
         * inside the lock; volatile lets threads see it on the unlocked check.
         */
        public static volatile ReportEvent[] cache;
        public EventDetail detail;
        public NodeMessage info;
        public String name;
        public int kind;

        public ReportEvent() {
            clear();
        }

        public static ReportEvent[] emptyArray() {
            if (cache == null) {
                synchronized (ProtoMapCodec.LOCK) {
                    if (cache == null) {
                        cache = new ReportEvent[0];
                    }
                }
            }
            return cache;
        }

        /**
         * clear gives an empty name, kind 0 and no info or detail.
         */
        public ReportEvent clear() {
            this.name = "";
            this.info = null;
            this.detail = null;
            this.kind = 0;
            return this;
        }

        @Override
        public ProtoMessage mergeFrom(ProtoReader input) {
            while (true) {
                // Tag 10 is the name, 18 and 26 merge into info and detail, and 32 sets kind only
                // for 0 to 2; an out-of-range kind is read and ignored.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag != 10) {
                    int value;
                    if (tag == 18) {
                        if (info == null) {
                            info = new NodeMessage();
                        }
                        input.readMessage(info);
                    } else if (tag == 26) {
                        if (detail == null) {
                            detail = new EventDetail();
                        }
                        input.readMessage(detail);
                    } else if (tag == 32) {
                        value = input.readInt32();
                        if (value == 0 || value == 1 || value == 2) {
                            kind = value;
                        }
                    } else if (!input.skipField(tag)) {
                        return this;
                    }
                } else {
                    name = input.readString();
                }
            }
        }
    }
}
