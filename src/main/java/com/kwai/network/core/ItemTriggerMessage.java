package com.kwai.network.core;

/** An item's trigger: field 1 the condition, field 2 the action keys (plain or packed). */
public final class ItemTriggerMessage extends ProtoMessage {
    public PbItem condition;
    public int[] actionKeys;

    public ItemTriggerMessage() {
        clear();
    }

    public ItemTriggerMessage clear() {
        condition = null;
        actionKeys = new int[0];
        return this;
    }

    @Override
    public ProtoMessage mergeFrom(ProtoReader input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (condition == null) {
                        condition = new PbItem();
                    }
                    input.readMessage(condition);
                    break;
                case 16:
                    actionKeys = TriggerInfo.appendInts(input, actionKeys, false);
                    break;
                case 18:
                    actionKeys = TriggerInfo.appendInts(input, actionKeys, true);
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
