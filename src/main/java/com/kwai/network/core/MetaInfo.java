/*
 * Decodes the five trigger sub-messages of a video node from protobuf input, one field per case of
 * readField. A trigger stays null until its tag is read, and a repeated tag hands the existing
 * object back to merge instead of starting a new one.
 */
package com.kwai.network.core;

/** Triggers of a video node's media events (field 8 of NodeMessage), fields 1 to 5. */
public final class MetaInfo extends FieldMessage {
    public TriggerInfo firstFrame;
    public TriggerInfo start;
    public TriggerInfo pause;
    public TriggerInfo resume;
    public TriggerInfo complete;

    public MetaInfo() {
        clear();
    }

    public MetaInfo clear() {
        firstFrame = null;
        start = null;
        pause = null;
        resume = null;
        complete = null;
        return this;
    }

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            // Each tag is (field number << 3) | 2, the length-delimited wire type: 10 is field 1,
            // 18 is field 2, and so on up to 42 for field 5.
            case 10:
                firstFrame = merge(input, firstFrame != null ? firstFrame : new TriggerInfo());
                return true;
            case 18:
                start = merge(input, start != null ? start : new TriggerInfo());
                return true;
            case 26:
                pause = merge(input, pause != null ? pause : new TriggerInfo());
                return true;
            case 34:
                resume = merge(input, resume != null ? resume : new TriggerInfo());
                return true;
            case 42:
                complete = merge(input, complete != null ? complete : new TriggerInfo());
                return true;
            default:
                return false;
        }
    }
}
