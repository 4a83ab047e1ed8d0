package com.kwai.network.core;

/** One item of a node (field 10 of NodeMessage): field 1 its trigger. */
public final class NodeItem extends ProtoMessage {
    private static volatile NodeItem[] emptyArray;
    public ItemTriggerMessage trigger;

    public NodeItem() {
        clear();
    }

    public static NodeItem[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (NodeItem.class) {
                if (emptyArray == null) {
                    emptyArray = new NodeItem[0];
                }
            }
        }
        return emptyArray;
    }

    public NodeItem clear() {
        trigger = null;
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
                    if (trigger == null) {
                        trigger = new ItemTriggerMessage();
                    }
                    input.readMessage(trigger);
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
