package com.kwai.network.core;

/** Helpers for the hand-written protobuf messages. */
public final class ProtoUtil {

    public static final byte[] EMPTY_BYTES = new byte[0];

    private ProtoUtil() {
    }

    /**
     * Counts the elements of a repeated field: the one whose tag was just read plus the ones that
     * directly follow with the same tag. The reader is moved back to where it was, so the caller
     * can then read them one by one.
     */
    public static int getRepeatedFieldArrayLength(ProtoReader input, int tag) {
        // Starts at 1 for the element whose tag the caller has already read; the loop counts only
        // the ones that follow it.
        int arrayLength = 1;
        int startPos = input.getPosition();
        input.skipField(tag);
        while (input.readTag() == tag) {
            input.skipField(tag);
            arrayLength++;
        }
        // The loop also consumed the first tag that did not match, so rewinding undoes that read
        // as well.
        input.rewindToPosition(startPos);
        return arrayLength;
    }
}
