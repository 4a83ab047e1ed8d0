package com.kwai.network.core;

/** Triggers of a video node's media events (field 8 of NodeMessage), fields 1 to 5. */
public final class MetaInfo extends ProtoMessage {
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

    private static TriggerInfo read(ProtoReader input, TriggerInfo current) {
        TriggerInfo target = current == null ? new TriggerInfo() : current;
        input.readMessage(target);
        return target;
    }

    @Override
    public ProtoMessage mergeFrom(ProtoReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    firstFrame = read(input, firstFrame);
                    break;
                case 18:
                    start = read(input, start);
                    break;
                case 26:
                    pause = read(input, pause);
                    break;
                case 34:
                    resume = read(input, resume);
                    break;
                case 42:
                    complete = read(input, complete);
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
