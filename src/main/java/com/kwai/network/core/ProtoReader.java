package com.kwai.network.core;

/**
 * Reads protobuf wire format from a byte array. A tag is (field number << 3) | wire type. Length
 * limits bound the reading of embedded messages: readTag returns 0 at the end of the input or of
 * the current limit. Malformed or truncated input raises ProtoException.
 */
public final class ProtoReader {

    public static final int WIRETYPE_VARINT = 0;
    public static final int WIRETYPE_FIXED64 = 1;
    public static final int WIRETYPE_LENGTH_DELIMITED = 2;
    public static final int WIRETYPE_START_GROUP = 3;
    public static final int WIRETYPE_END_GROUP = 4;
    public static final int WIRETYPE_FIXED32 = 5;

    /**
     * Limits readMessage nesting so deeply nested input cannot exhaust the stack.
     */
    private static final int DEFAULT_RECURSION_LIMIT = 64;

    private final byte[] buffer;
    private final int bufferStart;
    /**
     * Absolute end index of readable bytes, cut back to currentLimit while a limit is pushed.
     */
    private int bufferSize;
    /**
     * Bytes hidden past currentLimit, added back when the limit is popped.
     */
    private int bufferSizeAfterLimit;
    private int bufferPos;
    /**
     * Lets callers check how mergeFrom stopped: 0 at the end, or the end-group tag inside a group.
     */
    private int lastTag;
    /** Absolute position the reads may not pass; Integer.MAX_VALUE when no limit is pushed. */
    public int currentLimit = Integer.MAX_VALUE;
    private int recursionDepth;

    /** Raised on malformed or truncated input. */
    public static final class ProtoException extends RuntimeException {
        public ProtoException(String message) {
            super(message);
        }
    }

    public static ProtoReader newInstance(byte[] buf) {
        return newInstance(buf, 0, buf.length);
    }

    public static ProtoReader newInstance(byte[] buf, int off, int len) {
        return new ProtoReader(buf, off, len);
    }

    private ProtoReader(byte[] buffer, int off, int len) {
        this.buffer = buffer;
        this.bufferStart = off;
        // bufferSize is an end index, not a length: off 4 and len 10 give 14.
        this.bufferSize = off + len;
        this.bufferPos = off;
    }

    /** Reads a field tag, or returns 0 at the end of the input or of the current limit. */
    public int readTag() {
        if (isAtEnd()) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if (lastTag == 0) {
            // A tag must never be 0.
            throw new ProtoException("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    /** Checks that the last tag read was value; used to verify the end of a message or group. */
    public void checkLastTagWas(int value) {
        if (lastTag != value) {
            throw new ProtoException("Protocol message end-group tag did not match expected tag.");
        }
    }

    /**
     * Skips the field whose tag was just read. Returns false when the tag is an end-group tag,
     * which ends the enclosing group.
     */
    public boolean skipField(int tag) {
        // The low three bits are the wire type: tag 18 is field 2 with type 2.
        switch (tag & 7) {
            case WIRETYPE_VARINT:
                readRawVarint64();
                return true;
            case WIRETYPE_FIXED64:
                skipRawBytes(8);
                return true;
            case WIRETYPE_LENGTH_DELIMITED:
                // Skips the length prefix and then the payload; negative lengths and overruns
                // throw.
                skipRawBytes(readRawVarint32());
                return true;
            case WIRETYPE_START_GROUP:
                skipMessage();
                // A group must close with the end-group tag of the same field number.
                checkLastTagWas(((tag >>> 3) << 3) | WIRETYPE_END_GROUP);
                return true;
            case WIRETYPE_END_GROUP:
                // Lets the enclosing group's skip loop stop without reading on.
                return false;
            case WIRETYPE_FIXED32:
                skipRawBytes(4);
                return true;
            default:
                throw new ProtoException("Protocol message tag had invalid wire type.");
        }
    }

    /** Skips fields until the end of the message or an end-group tag. */
    public void skipMessage() {
        while (true) {
            int tag = readTag();
            if (tag == 0 || !skipField(tag)) {
                return;
            }
        }
    }

    public double readDouble() {
        return Double.longBitsToDouble(readRawLittleEndian64());
    }

    public float readFloat() {
        return Float.intBitsToFloat(readRawLittleEndian32());
    }

    public long readUInt64() {
        return readRawVarint64();
    }

    public long readInt64() {
        return readRawVarint64();
    }

    public int readInt32() {
        return readRawVarint32();
    }

    public long readFixed64() {
        return readRawLittleEndian64();
    }

    public int readFixed32() {
        return readRawLittleEndian32();
    }

    public boolean readBool() {
        return readRawVarint32() != 0;
    }

    public String readString() {
        int size = readRawVarint32();
        // A length varint of 2^31 or more reads as negative.
        if (size < 0) {
            throw negativeSize();
        }
        // The string must fit before the end or the limit; invalid UTF-8 sequences decode to
        // replacement characters.
        if (size > bufferSize - bufferPos) {
            throw truncated();
        }
        String result = new String(buffer, bufferPos, size, ProtoMapCodec.UTF_8);
        bufferPos += size;
        return result;
    }

    /** Reads a length-delimited embedded message and merges it into msg. */
    public void readMessage(ProtoMessage msg) {
        int length = readRawVarint32();
        // Depth is checked before entering, so 64 nested levels are allowed.
        if (recursionDepth >= DEFAULT_RECURSION_LIMIT) {
            throw new ProtoException("Protocol message had too many levels of nesting.");
        }
        // Confines the nested mergeFrom to length bytes, so its readTag returns 0 at the end of
        // the embedded message.
        int oldLimit = pushLimit(length);
        ++recursionDepth;
        msg.mergeFrom(this);
        // A nested message must end at its limit, not on an end-group tag.
        checkLastTagWas(0);
        --recursionDepth;
        popLimit(oldLimit);
    }

    public byte[] readBytes() {
        int size = readRawVarint32();
        if (size < 0) {
            throw negativeSize();
        }
        if (size == 0) {
            // Zero length returns the shared empty array instead of allocating.
            return ProtoUtil.EMPTY_BYTES;
        }
        return readRawBytes(size);
    }

    public int readUInt32() {
        return readRawVarint32();
    }

    public int readEnum() {
        return readRawVarint32();
    }

    public int readSFixed32() {
        return readRawLittleEndian32();
    }

    public long readSFixed64() {
        return readRawLittleEndian64();
    }

    public int readSInt32() {
        int n = readRawVarint32();
        // ZigZag decoding: 0 gives 0, 1 gives -1, 2 gives 1, 3 gives -2.
        return (n >>> 1) ^ -(n & 1);
    }

    public long readSInt64() {
        long n = readRawVarint64();
        return (n >>> 1) ^ -(n & 1);
    }

    /**
     * Reads a value of a primitive field type, numbered as in descriptor.proto (1 double, 2 float,
     * 3 int64, 4 uint64, 5 int32, 6 fixed64, 7 fixed32, 8 bool, 9 string, 12 bytes, 13 uint32,
     * 14 enum, 15 sfixed32, 16 sfixed64, 17 sint32, 18 sint64), boxed.
     */
    public Object readPrimitiveField(int type) {
        switch (type) {
            case 1:
                return readDouble();
            case 2:
                return readFloat();
            case 3:
                return readInt64();
            case 4:
                return readUInt64();
            case 5:
                return readInt32();
            case 6:
                return readFixed64();
            case 7:
                return readFixed32();
            case 8:
                return readBool();
            case 9:
                return readString();
            case 12:
                return readBytes();
            case 13:
                return readUInt32();
            case 14:
                return readEnum();
            case 15:
                return readSFixed32();
            case 16:
                return readSFixed64();
            case 17:
                return readSInt32();
            case 18:
                return readSInt64();
            default:
                throw new IllegalArgumentException("Unknown type " + type);
        }
    }

    public int readRawVarint32() {
        byte tmp = readRawByte();
        // One-byte fast path for values 0 to 127.
        if (tmp >= 0) {
            return tmp;
        }
        int result = tmp & 0x7f;
        if ((tmp = readRawByte()) >= 0) {
            result |= tmp << 7;
        } else {
            result |= (tmp & 0x7f) << 7;
            if ((tmp = readRawByte()) >= 0) {
                result |= tmp << 14;
            } else {
                result |= (tmp & 0x7f) << 14;
                if ((tmp = readRawByte()) >= 0) {
                    result |= tmp << 21;
                } else {
                    result |= (tmp & 0x7f) << 21;
                    // The fifth byte supplies the top 4 bits; its higher bits fall out of the int.
                    result |= (tmp = readRawByte()) << 28;
                    if (tmp < 0) {
                        // A negative int32 is sign-extended to ten bytes; the upper bytes are dropped.
                        for (int i = 0; i < 5; i++) {
                            if (readRawByte() >= 0) {
                                return result;
                            }
                        }
                        // More than ten bytes in total is malformed.
                        throw malformedVarint();
                    }
                }
            }
        }
        return result;
    }

    public long readRawVarint64() {
        int shift = 0;
        long result = 0;
        // At most ten bytes are read; the tenth carries only the top bit.
        while (shift < 64) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
            shift += 7;
        }
        throw malformedVarint();
    }

    public int readRawLittleEndian32() {
        byte b1 = readRawByte();
        byte b2 = readRawByte();
        byte b3 = readRawByte();
        byte b4 = readRawByte();
        // Little-endian: bytes 01 02 03 04 give 0x04030201.
        return (b1 & 0xff) | ((b2 & 0xff) << 8) | ((b3 & 0xff) << 16) | ((b4 & 0xff) << 24);
    }

    public long readRawLittleEndian64() {
        long result = 0;
        for (int i = 0; i < 8; i++) {
            result |= (long) (readRawByte() & 0xff) << (8 * i);
        }
        return result;
    }

    /**
     * Limits reading to byteLimit bytes from the current position. Returns the previous limit,
     * to be given back to popLimit.
     */
    public int pushLimit(int byteLimit) {
        if (byteLimit < 0) {
            throw negativeSize();
        }
        // Converted to an absolute end index, because currentLimit is absolute.
        byteLimit += bufferPos;
        int oldLimit = currentLimit;
        // A nested limit may not reach past the enclosing limit or the end of input.
        if (byteLimit > oldLimit || byteLimit > bufferSize + bufferSizeAfterLimit) {
            throw truncated();
        }
        currentLimit = byteLimit;
        recomputeBufferSizeAfterLimit();
        return oldLimit;
    }

    /** Makes bufferSize honour currentLimit; called after currentLimit is changed. */
    public void recomputeBufferSizeAfterLimit() {
        // Restores the full end first, then cuts it back to the limit.
        bufferSize += bufferSizeAfterLimit;
        int bufferEnd = bufferSize;
        if (bufferEnd > currentLimit) {
            // Example: input end 100 and limit 60 give bufferSize 60 and bufferSizeAfterLimit 40.
            bufferSizeAfterLimit = bufferEnd - currentLimit;
            bufferSize -= bufferSizeAfterLimit;
        } else {
            bufferSizeAfterLimit = 0;
        }
    }

    public void popLimit(int oldLimit) {
        currentLimit = oldLimit;
        recomputeBufferSizeAfterLimit();
    }

    /** Bytes left before the current limit, or -1 when no limit is pushed. */
    public int getBytesUntilLimit() {
        if (currentLimit == Integer.MAX_VALUE) {
            return -1;
        }
        return currentLimit - bufferPos;
    }

    public boolean isAtEnd() {
        // True at the end of input and also at the current limit, because bufferSize is cut back
        // to it.
        return bufferPos == bufferSize;
    }

    /** Position relative to the start of the input. */
    public int getPosition() {
        return bufferPos - bufferStart;
    }

    /** Moves back (or forward) to a position obtained from getPosition. */
    public void rewindToPosition(int position) {
        // A position past the current one is rejected, so only backward moves or staying put get
        // through.
        if (position > bufferPos - bufferStart) {
            throw new IllegalArgumentException(
                    "Position " + position + " is beyond current " + (bufferPos - bufferStart));
        }
        if (position < 0) {
            throw new IllegalArgumentException("Bad position " + position);
        }
        bufferPos = bufferStart + position;
    }

    public byte readRawByte() {
        // Only bufferSize is checked; while a limit is pushed it already equals the limit.
        if (bufferPos == bufferSize) {
            throw truncated();
        }
        return buffer[bufferPos++];
    }

    public byte[] readRawBytes(int size) {
        if (size < 0) {
            throw negativeSize();
        }
        // When the read would pass the limit, the position moves to the limit before throwing.
        if (bufferPos + size > currentLimit) {
            skipRawBytes(currentLimit - bufferPos);
            throw truncated();
        }
        if (size > bufferSize - bufferPos) {
            throw truncated();
        }
        // Returns a copy, so later changes to the buffer do not reach it.
        byte[] bytes = new byte[size];
        System.arraycopy(buffer, bufferPos, bytes, 0, size);
        bufferPos += size;
        return bytes;
    }

    public void skipRawBytes(int size) {
        if (size < 0) {
            throw negativeSize();
        }
        if (bufferPos + size > currentLimit) {
            skipRawBytes(currentLimit - bufferPos);
            throw truncated();
        }
        if (size > bufferSize - bufferPos) {
            throw truncated();
        }
        bufferPos += size;
    }

    private static ProtoException truncated() {
        return new ProtoException("While parsing a protocol message, the input ended unexpectedly "
                + "in the middle of a field.");
    }

    private static ProtoException negativeSize() {
        return new ProtoException("Encountered an embedded string or bytes that had negative size.");
    }

    private static ProtoException malformedVarint() {
        return new ProtoException("Varint was malformed.");
    }
}
