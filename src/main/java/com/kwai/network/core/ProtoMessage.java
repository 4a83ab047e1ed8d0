package com.kwai.network.core;

/**
 * Base of the hand-written protobuf messages. Subclasses read their fields from a ProtoReader in
 * mergeFrom; unknown fields are skipped by the subclass.
 */
public abstract class ProtoMessage {

    /**
     * Reads fields from input until tag 0 (end of input or of the enclosing length limit) and
     * merges them into this message.
     */
    public abstract ProtoMessage mergeFrom(ProtoReader input);

    /**
     * Merges the serialized bytes into msg and returns it. Truncated or malformed bytes raise
     * ProtoReader.ProtoException.
     */
    public static <T extends ProtoMessage> T mergeFrom(T msg, byte[] data) {
        return mergeFrom(msg, data, 0, data.length);
    }

    public static <T extends ProtoMessage> T mergeFrom(T msg, byte[] data, int off, int len) {
        ProtoReader input = ProtoReader.newInstance(data, off, len);
        msg.mergeFrom(input);
        // A top-level parse must stop at end of input; a leftover end-group tag makes this throw.
        input.checkLastTagWas(0);
        return msg;
    }
}
