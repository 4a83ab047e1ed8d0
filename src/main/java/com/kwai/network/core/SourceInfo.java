/*
 * Protobuf message holding the four view-event triggers of a node; each is a nested TriggerInfo
 * that stays null until its field is read.
 */
package com.kwai.network.core;

/** Triggers of a node's view events (field 9 of NodeMessage), fields 1 to 4. */
public final class SourceInfo extends FieldMessage {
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

    @Override
    protected boolean readField(ProtoReader input, int tag) {
        // A tag is the field number shifted left by three plus wire type 2 (length-delimited), so
        // 10, 18, 26 and 34 are fields 1 to 4. A repeated field is merged into the TriggerInfo
        // already read, and other tags return false.
        switch (tag) {
            case 10:
                click = merge(input, click != null ? click : new TriggerInfo());
                return true;
            case 18:
                longClick = merge(input, longClick != null ? longClick : new TriggerInfo());
                return true;
            case 26:
                appear = merge(input, appear != null ? appear : new TriggerInfo());
                return true;
            case 34:
                disappear = merge(input, disappear != null ? disappear : new TriggerInfo());
                return true;
            default:
                return false;
        }
    }
}
