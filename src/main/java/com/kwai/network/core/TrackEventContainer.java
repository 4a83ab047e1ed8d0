/*
 * Message with eight optional nested sections (app, SDK, ad, network, page, client, event, extra)
 * that mergeFrom fills from a ProtoReader. Every section starts null and is created only when its
 * tag is read, and the loop ends on tag 0 or on a field the reader cannot skip.
 */
package com.kwai.network.core;

public final class TrackEventContainer extends ProtoMessage {
    public static volatile TrackEventContainer[] _emptyArray;
    public AppInfo appInfo;
    public SdkInfo sdkInfo;
    public AdInfo adInfo;
    public NetworkInfo networkInfo;
    public PageInfo pageInfo;
    public ClientInfo clientInfo;
    public EventInfo eventInfo;
    public ExtraInfo extraInfo;

    public static TrackEventContainer[] emptyArray() {
        // Lazy creation is double-checked on the volatile field under the shared ProtoMapCodec
        // lock, so every caller gets the same zero-length array.
        if (_emptyArray == null) {
            synchronized (ProtoMapCodec.LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TrackEventContainer[0];
                }
            }
        }
        return _emptyArray;
    }

    public TrackEventContainer() {
        clear();
    }

    /**
     * Returns this so a reset can be chained.
     */
    public TrackEventContainer clear() {
        this.appInfo = null;
        this.sdkInfo = null;
        this.adInfo = null;
        this.networkInfo = null;
        this.pageInfo = null;
        this.clientInfo = null;
        this.eventInfo = null;
        this.extraInfo = null;
        return this;
    }

    @Override
    public ProtoMessage mergeFrom(ProtoReader reader) {
        while (true) {
            int tag = reader.readTag();
            ProtoMessage message;
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // An existing section is reused, so a repeated tag merges into it rather than
                    // replacing it.
                    if (appInfo == null) {
                        appInfo = new AppInfo();
                    }
                    message = appInfo;
                    break;
                case 18:
                    if (sdkInfo == null) {
                        sdkInfo = new SdkInfo();
                    }
                    message = sdkInfo;
                    break;
                case 26:
                    if (adInfo == null) {
                        adInfo = new AdInfo();
                    }
                    message = adInfo;
                    break;
                case 34:
                    if (networkInfo == null) {
                        networkInfo = new NetworkInfo();
                    }
                    message = networkInfo;
                    break;
                case 42:
                    if (pageInfo == null) {
                        pageInfo = new PageInfo();
                    }
                    message = pageInfo;
                    break;
                case 50:
                    if (clientInfo == null) {
                        clientInfo = new ClientInfo();
                    }
                    message = clientInfo;
                    break;
                case 58:
                    if (eventInfo == null) {
                        eventInfo = new EventInfo();
                    }
                    message = eventInfo;
                    break;
                case 66:
                    if (extraInfo == null) {
                        extraInfo = new ExtraInfo();
                    }
                    message = extraInfo;
                    break;
                default:
                    // Unknown tags are skipped and the loop goes on, and when skipping fails the
                    // message is returned as read so far.
                    if (!reader.skipField(tag)) {
                        return this;
                    }
                    continue;
            }
            // Every matched case falls through to here, so the nested message reads its own fields
            // from the stream.
            reader.readMessage(message);
        }
    }
}
