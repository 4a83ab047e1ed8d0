/*
 * Decodes one node item, whose only field is its trigger, from protobuf input; readField builds
 * the trigger the first time tag 10 is read and merges any repeat into it.
 */
package com.kwai.network.core;

/** One item of a node (field 10 of NodeMessage): field 1 its trigger. */
public final class NodeItem extends FieldMessage {
    private static volatile NodeItem[] emptyArray;
    public ItemTriggerMessage trigger;

    public NodeItem() {
        clear();
    }

    /**
     * Lazily creates one shared zero-length array with double-checked locking; the volatile field
     * makes the published array visible to other threads.
     */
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
    protected boolean readField(ProtoReader input, int tag) {
        switch (tag) {
            case 10:
                trigger = merge(input, trigger != null ? trigger : new ItemTriggerMessage());
                return true;
            default:
                return false;
        }
    }
}
