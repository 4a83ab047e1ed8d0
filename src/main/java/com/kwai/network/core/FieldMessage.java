package com.kwai.network.core;

import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * A message that reads each field it knows in readField; the mergeFrom loop skips the others.
 * Varint fields use wire type 0, strings and embedded messages type 2; repeated ints may come
 * plain or packed.
 */
public abstract class FieldMessage extends ProtoMessage {

    /** Reads the field whose tag was just read; false when this message does not know the tag. */
    protected abstract boolean readField(ProtoReader input, int tag);

    @Override
    public ProtoMessage mergeFrom(ProtoReader input) {
        while (true) {
            int tag = input.readTag();
            // && binds before ||. The loop ends at tag 0, or when a tag is unknown and can't be
            // skipped. Known tags are never passed to skipField.
            if (tag == 0 || !readField(input, tag) && !input.skipField(tag)) {
                return this;
            }
        }
    }

    /** Reads one embedded message into message (a field set twice merges) and returns it. */
    static <T extends ProtoMessage> T merge(ProtoReader input, T message) {
        input.readMessage(message);
        return message;
    }

    /** Reads one embedded message into message and returns the array with it appended. */
    @SuppressWarnings("unchecked")
    static <T extends ProtoMessage> T[] append(ProtoReader input, @Nullable T[] array, T message) {
        input.readMessage(message);
        // The new array's element type is the message's runtime class. Every append copies the
        // whole array.
        T[] grown = array == null ? (T[]) Array.newInstance(message.getClass(), 1) : Arrays.copyOf(array, array.length + 1);
        grown[grown.length - 1] = message;
        return grown;
    }

    /** Appends one int32, or all ints of a packed run, to values. */
    static int[] appendInts(ProtoReader input, int[] values, boolean packed) {
        // Null values is treated as empty, so the first read gives a one-element array.
        int[] result = values == null ? new int[0] : values;
        if (!packed) {
            int[] grown = new int[result.length + 1];
            System.arraycopy(result, 0, grown, 0, result.length);
            grown[result.length] = input.readInt32();
            return grown;
        }
        // A packed run is a byte length followed by varints. For example, length 3 holding 1, 2, 3
        // appends three ints.
        int oldLimit = input.pushLimit(input.readRawVarint32());
        while (input.getBytesUntilLimit() > 0) {
            int[] grown = new int[result.length + 1];
            System.arraycopy(result, 0, grown, 0, result.length);
            grown[result.length] = input.readInt32();
            result = grown;
        }
        // Restores the outer limit so reading resumes after the run.
        input.popLimit(oldLimit);
        return result;
    }
}
