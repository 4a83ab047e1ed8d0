package com.kwai.network.core;

/** Triggers of a node's view events (field 9 of NodeMessage), fields 1 to 4. */
public final class SourceInfo extends ProtoMessage {
    public TriggerInfo click;
    public TriggerInfo longClick;
    public TriggerInfo appear;
    public TriggerInfo disappear;

    public SourceInfo() {
        clear();
    }

    public SourceInfo clear() {
        click = null;
        longClick = null;
        appear = null;
        disappear = null;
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
                    click = read(input, click);
                    break;
                case 18:
                    longClick = read(input, longClick);
                    break;
                case 26:
                    appear = read(input, appear);
                    break;
                case 34:
                    disappear = read(input, disappear);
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
