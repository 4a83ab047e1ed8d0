/*
 * A protobuf-style message holding an int type and a nested PbSubItem, filled by mergeFrom from a
 * ProtoReader until tag 0. Under the protobuf wire encoding, tag 8 is field 1 as a varint, 18 is
 * field 2 length-delimited and read then discarded, and 26 is field 3 as a nested message.
 */
package com.kwai.network.core;

public final class PbItem extends ProtoMessage {
    /**
     * One zero-length array shared by all callers, created on first use under double-checked
     * locking; volatile makes the published array visible to other threads.
     */
    public static volatile PbItem[] cachedArray;
    public PbSubItem sub;
    public int type;

    public static PbItem[] emptyArray() {
        if (cachedArray == null) {
            synchronized (ProtoMapCodec.LOCK) {
                if (cachedArray == null) {
                    cachedArray = new PbItem[0];
                }
            }
        }
        return cachedArray;
    }

    public PbItem() {
        this.clear();
    }

    public PbItem clear() {
        this.type = 0;
        this.sub = null;
        return this;
    }

    @Override
    public ProtoMessage mergeFrom(ProtoReader input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.type = input.readInt32();
            } else if (tag == 18) {
                input.readString();
            } else if (tag == 26) {
                // A repeated field 3 merges into the same sub object rather than replacing it.
                if (this.sub == null) {
                    this.sub = new PbSubItem();
                }
                input.readMessage(this.sub);
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
